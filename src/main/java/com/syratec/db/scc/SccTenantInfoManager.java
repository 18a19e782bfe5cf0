/*
 * Serves tenant settings from two Guava caches filled on demand from the SCC main database: one
 * maps a domain id to a tenant id, the other a tenant id to its Five9TenantInfo, and a lookup by
 * domain id runs through both in turn. Entries expire a configured number of seconds after being
 * written, so database changes appear only after that delay. One instance is shared process-wide
 * and built lazily on first use.
 */
package com.syratec.db.scc;

import com.syratec.db.dao.F9JdbcDao;
import com.syratec.db.interfaces.IDBAccessService;
import com.syratec.db.model.Five9TenantInfo;
import com.syratec.db.model.Five9TenantInfoRowMapper;
import com.syratec.db.query.DBQuery;
import com.syratec.db.util.DBAppContextUtil;
import com.syratec.db.util.DBConnType;
import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SccTenantInfoManager {
	private static final Logger LOG = LoggerFactory.getLogger(SccTenantInfoManager.class);
	
	/**
	 * Caps each cache separately; Guava begins evicting entries as the count nears this size.
	 */
	private static final int maxNumOfEntry = 1_000; // max num of entries in cache
	private final LoadingCache<Long, Five9TenantInfo> tenantInfoMap;
	private final LoadingCache<Long, Long> domainIdToTenantIdMap;
	/**
	 * Static but written by the instance constructor, which runs once through SingletonHolder.
	 */
	private static long expiredSeconds;
	
	private SccTenantInfoManager() {
		LOG.debug("Creating SccTenantInfoManager...");
		
		expiredSeconds = DBAppContextUtil.getDBAccessConfig().getRefreshWithNewTenantInSecond();
		
		// Guava calls the loader on a miss or after expiry, and concurrent requests for the same
		// key wait for one load instead of querying twice.
		tenantInfoMap = CacheBuilder.newBuilder()
									.concurrencyLevel(4)
									.maximumSize(maxNumOfEntry)
									.expireAfterWrite(expiredSeconds, TimeUnit.SECONDS)
									.build( new CacheLoader<Long, Five9TenantInfo>() {
												@Override
												public Five9TenantInfo load(Long key) { 
													return SccTenantInfoManager.this.newTenantInfo(key);
												}
									});
		
		domainIdToTenantIdMap = CacheBuilder.newBuilder()
				.concurrencyLevel(4)
				.maximumSize(maxNumOfEntry)
				.expireAfterWrite(expiredSeconds, TimeUnit.SECONDS)
				.build( new CacheLoader<Long, Long>() {
							@Override
							public Long load(Long key) {
								return SccTenantInfoManager.this.newDomainInfo(key);
							}
				});
		
	}
	
	/**
	 * The holder class initialises on the first getInstance call, so the constructor and its
	 * config read run once, thread-safely under class-initialisation rules.
	 */
	private static class SingletonHolder {
        public static SccTenantInfoManager INSTANCE = new SccTenantInfoManager();
    }
	
	public static SccTenantInfoManager getInstance() {
        return SingletonHolder.INSTANCE;
    }
	
	public Five9TenantInfo getTenantInfo(long tenantId) {
		return getCachedEntry(tenantId);
	}
	
	/**
	 * If the domain lookup fails, the UNKNOWN_TENANT fallback is passed on and looked up as a
	 * tenant id like any other.
	 */
	public Five9TenantInfo getTenantInfoByDomainId(long domainId) {
		return getTenantInfo(getTenantIdByDomainId(domainId));
	}
	
	public Long getTenantIdByDomainId(long domainId) {
		try { return domainIdToTenantIdMap.get(domainId); }
		catch (final ExecutionException e) {
			LOG.error(String.format("Exception in retrieving domainId[%s]", domainId), e);
			return F9JdbcDao.UNKNOWN_TENANT;
		}
	}

	private Long newDomainInfo(long domainId) {
		return getTenantIdByDomainIdFromSccDB(domainId);
	}
	
	private Five9TenantInfo newTenantInfo(long tenantId) {
		return getTenantInfoFromSccDB(tenantId);
	}
	
	private Five9TenantInfo getTenantInfoFromSccDB(long tenantId) {
		LOG.debug("getTenantInfoFromSccDB:  tenantId[{}]  ", tenantId);
        IDBAccessService databaseSvc = DBAppContextUtil.getDBAccessService();
        Five9TenantInfo ti = null;

        // try-with-resources closes the DAO even when the query throws; the error is logged and
        // rethrown, so the cache stores nothing for this id.
        try (F9JdbcDao f9jdbcDao = databaseSvc.getSccMainDao(tenantId, DBConnType.READ_CONN)) {
            ti = f9jdbcDao.queryForObject(DBQuery.QRY_TENANTS_INFO,
                    new Object[]{tenantId},
                    new Five9TenantInfoRowMapper());

            LOG.debug("Adding new tenant info to cache - expiredSecond[{}] tenantId[{}] tenantInfo: {}", expiredSeconds, tenantId, ti);
        } catch (Exception ex) {
            LOG.error("Exception in getTenantInfoFromSccDB for tenantId[{}]: {}", tenantId, ex.toString());
            throw ex;
        }

        return ti;

	}
	
	private Long getTenantIdByDomainIdFromSccDB(long domainId) {
		LOG.debug("getTenantIdByDomainIdFromSccDB:  domainId[{}]  ", domainId);
        IDBAccessService databaseSvc = DBAppContextUtil.getDBAccessService();

		Long tenantId = null;
		// The tenant is the result of this query, so the DAO is requested with UNKNOWN_TENANT.
		try(F9JdbcDao f9jdbcDao = databaseSvc.getSccMainDao(F9JdbcDao.UNKNOWN_TENANT, DBConnType.READ_CONN)) {
			tenantId = f9jdbcDao.queryForObject(
				DBQuery.QRY_TENANTID_BY_DOMAINID,
				new Object[]{ domainId },
				(rs, rowNum) ->  rs.getLong("id")
			);
			LOG.debug("Adding new domain info to cache - tenantId: {}", tenantId);
		} catch (Exception ex) {
            LOG.error("Exception in getTenantIdByDomainIdFromSccDB for domainId[{}]: {}", domainId, ex.toString());
            throw ex;
		}
        
        return tenantId;
	}
	
	/** 
	 * Returns the tenant info from the cache, loading it from the SCC database
	 * when it is not cached or the cached entry has expired.
	 */
	public Five9TenantInfo getCachedEntry(Long key) {
		try { return tenantInfoMap.get(key); }
		catch (final ExecutionException e) {
			LOG.error("Exception in retrieving tenant info for tenantId[{}]", key);
			throw new RuntimeException(e);
		}
	}
}
