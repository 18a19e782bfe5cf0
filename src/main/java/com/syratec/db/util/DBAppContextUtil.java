/*
 * Stores the running context in a static field when Spring passes it in, so static methods can
 * look up beans from code that Spring does not create.
 */
package com.syratec.db.util;

import com.syratec.db.interfaces.IDBAccessService;

import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/** Holds the Spring application context and hands out the DB access beans. */
public class DBAppContextUtil implements ApplicationContextAware {
    private static ApplicationContext context;

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) {
        // A later context replaces the stored one, and every static getter then reads from the
        // newer context.
        context = applicationContext;
    }

    /**
     * Throws NullPointerException if called before any context has set the field.
     */
    public static IDBAccessService getDBAccessService() {
        return context.getBean(IDBAccessService.class);
    }

    public static DBAccessConfig getDBAccessConfig() {
        return context.getBean(DBAccessConfig.class);
    }
}
