/*
 * Builds the DB access service on a DriverManagerDataSource from the three scc.db properties,
 * exposes the tenant refresh interval through a getter, and registers the context holder so code
 * outside Spring can reach these beans.
 */
package com.syratec.db.util;

import com.syratec.db.interfaces.IDBAccessService;
import com.syratec.db.service.DBAccessService;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.PropertySource;
import org.springframework.jdbc.datasource.DriverManagerDataSource;

/** Reads db.properties (a system property of the same key overrides it) and declares the DB access beans. */
@Configuration
@PropertySource("classpath:db.properties")
public class DBAccessConfig {
    @Value("${scc.db.url}")
    private String sccDbUrl;

    @Value("${scc.db.user}")
    private String sccDbUser;

    @Value("${scc.db.password}")
    private String sccDbPassword;

    /**
     * Seconds between refreshes of tenant data; the test lowers it to two through a system
     * property.
     */
    @Value("${refreshWithNewTenantInSecond}")
    private long refreshWithNewTenantInSecond;

    public long getRefreshWithNewTenantInSecond() {
        return refreshWithNewTenantInSecond;
    }

    @Bean
    public IDBAccessService dbAccessService() {
        // DriverManagerDataSource opens a new physical connection on every getConnection call,
        // with no pooling.
        return new DBAccessService(new DriverManagerDataSource(sccDbUrl, sccDbUser, sccDbPassword));
    }

    @Bean
    public DBAppContextUtil dbAppContextUtil() {
        // Declaring it as a bean makes Spring call its setApplicationContext, which fills the
        // static field the static getters read.
        return new DBAppContextUtil();
    }
}
