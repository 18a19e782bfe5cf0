/*
 * Gives each caller a new single-connection DAO on one shared DataSource; the tenant id and
 * connection type are only logged, so every tenant and connection type reaches the same database.
 */
package com.syratec.db.service;

import javax.sql.DataSource;

import com.syratec.db.dao.F9JdbcDao;
import com.syratec.db.interfaces.IDBAccessService;
import com.syratec.db.util.DBConnType;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DBAccessService implements IDBAccessService {
    private static final Logger LOG = LoggerFactory.getLogger(DBAccessService.class);

    private final DataSource sccMainDataSource;

    public DBAccessService(DataSource sccMainDataSource) {
        this.sccMainDataSource = sccMainDataSource;
    }

    @Override
    public F9JdbcDao getSccMainDao(long tenantId, DBConnType connType) {
        LOG.debug("getSccMainDao: tenantId[{}] connType[{}]", tenantId, connType);
        // Each call takes its own connection, so the caller must close the returned DAO, which
        // destroys that connection.
        return new F9JdbcDao(sccMainDataSource);
    }
}
