/*
 * Holds SQL text as constants whose ? parameters the caller binds in order; two read the tenants
 * table, and the third resolves a domain name to a database host, port and db_name.
 */
package com.syratec.db.query;

public class DBQuery {

    /**
     * The selected column names must match those Five9TenantInfoRowMapper reads; the one parameter
     * is the tenant id.
     */
    public static final String QRY_TENANTS_INFO =
        "SELECT id, name, five9domainid, five9partitionid, " +
            "five9accountid, emailCustomField,  emailEnabled, chatEnabled, externalRoutingEnabled, vccDispositionOnly " +
            "FROM tenants WHERE id = ? ";

    public static final String QRY_TENANTID_BY_DOMAINID =
            "SELECT id FROM tenants WHERE five9domainid = ? ";

    /**
     * The dh join picks the domain's host: with no backup host it uses domain_host_fk; otherwise
     * it takes the latest HA operation by timestamp_ms and uses the primary when its type name
     * contains TO_PRIMARY, its timestamp is null, or no operation exists (coalesce gives 1), and
     * the backup otherwise. db_server matches the primary, or the backup when high_availability is
     * 1, only in that host's data center, so a partition can yield several rows, or null host and
     * port. Rows pass if e.flags shares any bit with 7 << 41 or the partition has
     * EXTERNAL_ROUTING.
     */
    public static final String QRY_VCC_TENANTS =
        "SELECT " +
            "  dbs.host as host, " +
            "    dbs.port as port, " +
            "      p.db_name " +
            "          FROM tenant as p" +
            " inner join account as a" +
            " on a.id = p.account_fk " +
            " inner join extents as e" +
            " on e.account_fk = a.id " +
            "  inner join partition_domains as pd" +
            " on pd.partition_fk = p.id " +
            "  inner join domain as d" +
            " on d.id = pd.domain_fk " +
            "  left join contact as c" +
            " on c.id = a.contact_fk " +
            "  left join domain_host primary_domain_host" +
            " on primary_domain_host.id=d.domain_host_fk " +
            " left join host as primary_host on primary_domain_host.host_fk=primary_host.id " +
            " left join domain_host as dh" +
            " on dh.id = " +
            "  case when d.bkp_domain_host_fk is null " +
            " then d.domain_host_fk " +
            "when coalesce(" +
            "( select case when ot.name like '%TO_PRIMARY%' then 1 " +
            "  when o.timestamp_ms is null then 1  " +
            "  else -1 " +
            " end" +
            " from ha_operations as o " +
            "   inner join ha_operation_domains as od on od.operation_fk = o.id " +
            "   inner join ha_operation_types as ot on ot.ordinal = o.ha_operation_type_fk " +
            " where od.domain_fk = d.id order by o.timestamp_ms desc limit 1 " +
            "  ), 1) = 1 " +
            "    then d.domain_host_fk else d.bkp_domain_host_fk " +
            "  end " +
            "  left join host as h " +
            "  on h.id = dh.host_fk " +
            "  left join provider as pr " +
            "  on pr.id = h.provider_fk " +
            " left join data_source as ds on ds.name = p.ds_name " +
            " left join primary_db_server as pdbs " +
            "  on pdbs.db_server_fk = ds.primary_db_server_fk " +
            " left join db_server as dbs " +
            "  on (dbs.id = pdbs.db_server_fk " +
            " or (dbs.id = pdbs.backup_db_server_fk and pdbs.high_availability = 1) " +
            "  )" +
            "    and dbs.data_center_fk = pr.data_center_fk " +
            "  WHERE (e.flags & ( 7 << 41) > 0 OR exists(select tenant_feature_fk from partition_tenant_features " +
            "inner join tenant_feature on tenant_feature.id=partition_tenant_features.tenant_feature_fk " +
            "where tenant_feature.name='EXTERNAL_ROUTING' and partition_tenant_features.partition_fk=p.id)) AND d.name = ?";

}
