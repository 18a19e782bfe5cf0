/*
 * Turns one tenants row into a Five9TenantInfo, reading each column by name, so the SELECT must
 * include all of them.
 */
package com.syratec.db.model;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class Five9TenantInfoRowMapper implements RowMapper<Five9TenantInfo> {
  @Override
  public Five9TenantInfo mapRow(ResultSet rs, int rowNum) throws SQLException {
    Five9TenantInfo ti = new Five9TenantInfo(
      rs.getLong("id"),
      rs.getString("name"),
      rs.getLong("five9partitionid"),
      rs.getLong("five9domainid"),
      rs.getLong("five9accountid")
    );

    ti.setEmailCustomField(rs.getString("emailCustomField"));
    // The flag columns are read as ints, and getInt yields 0 for SQL NULL, so a null flag becomes
    // false.
    ti.setEmailEnabled(rs.getInt("emailEnabled") > 0);
    ti.setChatEnabled(rs.getInt("chatEnabled") > 0);
    ti.setExternalRoutingEnabled(rs.getInt("externalRoutingEnabled") > 0);

    ti.setVccDispositionOnly(rs.getInt("vccDispositionOnly"));

    return ti;
  }
}
