/*
 * Hands callers a DAO on the main SCC database for a tenant and connection type.
 */
package com.syratec.db.interfaces;

import com.syratec.db.dao.F9JdbcDao;
import com.syratec.db.util.DBConnType;

public interface IDBAccessService {
    F9JdbcDao getSccMainDao(long tenantId, DBConnType connType);
}
