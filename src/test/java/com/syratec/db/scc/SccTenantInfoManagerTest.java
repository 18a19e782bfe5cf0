/*
 * Integration test against a local MariaDB: it rebuilds the tenants table from schema.sql, inserts
 * three rows, then starts the Spring configuration with system properties that point at the same
 * database and set a two-second refresh. Each test reads through the one manager singleton and
 * compares the result with the inserted values. One test changes a row behind the manager's back
 * to check that cached data changes only after a refresh period, and another checks how a missing
 * id fails.
 */
package com.syratec.db.scc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.syratec.db.model.Five9TenantInfo;
import com.syratec.db.util.DBAccessConfig;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.core.io.ClassPathResource;
import org.springframework.dao.EmptyResultDataAccessException;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DriverManagerDataSource;
import org.springframework.jdbc.datasource.init.ResourceDatabasePopulator;

class SccTenantInfoManagerTest {
    private static final String URL = "jdbc:mariadb://127.0.0.1:3306/test";
    private static final long REFRESH_SECONDS = 2;

    private static AnnotationConfigApplicationContext context;
    private static JdbcTemplate db;
    private static SccTenantInfoManager manager;

    @BeforeAll
    static void startLikeACaller() {
        DriverManagerDataSource dataSource = new DriverManagerDataSource(URL, "root", "");
        db = new JdbcTemplate(dataSource);
        // Dropping the table first lets schema.sql create it again, so every run starts from the
        // same three rows.
        db.execute("DROP TABLE IF EXISTS tenants");
        new ResourceDatabasePopulator(new ClassPathResource("schema.sql")).execute(dataSource);
        // Values go in the column order that the assertions below expect; the last flag is 2 and
        // is still read as true.
        db.update("INSERT INTO tenants VALUES (1, 'acme', 1001, 2001, 3001, 'email_field', 1, 0, 1, 2)");
        db.update("INSERT INTO tenants VALUES (2, 'globex', 1002, 2002, 3002, NULL, 0, 1, 0, 0)");
        db.update("INSERT INTO tenants VALUES (3, 'initech', 1003, 2003, 3003, NULL, 0, 0, 0, 0)");

        // Set before the context starts so they override db.properties; the user and password
        // still come from the file.
        System.setProperty("scc.db.url", URL);
        System.setProperty("refreshWithNewTenantInSecond", String.valueOf(REFRESH_SECONDS));
        context = new AnnotationConfigApplicationContext(DBAccessConfig.class);
        manager = SccTenantInfoManager.getInstance();
    }

    @AfterAll
    static void stop() {
        context.close();
    }

    @Test
    void tenantByIdHasEveryColumnMapped() {
        Five9TenantInfo info = manager.getTenantInfo(1);
        assertEquals(1, info.getTenantId());
        assertEquals("acme", info.getName());
        assertEquals(1001, info.getFive9domainid());
        assertEquals(2001, info.getFive9partitionid());
        assertEquals(3001, info.getFive9accountid());
        assertEquals("email_field", info.getEmailCustomField());
        assertTrue(info.isEmailEnabled());
        assertFalse(info.isChatEnabled());
        assertTrue(info.isExternalRoutingEnabled());
        assertTrue(info.isVccDispositionOnly());
    }

    @Test
    void tenantIdAndInfoByDomainId() {
        assertEquals(2L, manager.getTenantIdByDomainId(1002));
        Five9TenantInfo info = manager.getTenantInfoByDomainId(1002);
        assertEquals("globex", info.getName());
        assertTrue(info.isChatEnabled());
        assertFalse(info.isVccDispositionOnly());
    }

    @Test
    void changedRowIsSeenOnlyAfterTheRefresh() throws InterruptedException {
        assertEquals("initech", manager.getTenantInfo(3).getName());
        // Writes straight to the table without going through the manager, so only a refresh can
        // bring the new name into the cache.
        db.update("UPDATE tenants SET name = 'initrode' WHERE id = 3");
        // Still the old name, because the entry was loaded just before and the refresh period has
        // not passed.
        assertEquals("initech", manager.getCachedEntry(3L).getName());
        // Waits 2 * 1000 + 200 = 2200 ms, which is one refresh period plus a margin.
        Thread.sleep(REFRESH_SECONDS * 1000 + 200);
        assertEquals("initrode", manager.getCachedEntry(3L).getName());
    }

    @Test
    void unknownTenantIdThrows() {
        // Id 99 was never inserted, so the manager reports the empty query result as the cause of
        // a RuntimeException.
        RuntimeException ex = assertThrows(RuntimeException.class, () -> manager.getTenantInfo(99));
        assertInstanceOf(EmptyResultDataAccessException.class, ex.getCause());
    }
}
