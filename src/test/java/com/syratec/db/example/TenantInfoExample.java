/*
 * Starts the DB configuration in a context that stays open for all lookups and closes at the end,
 * then resolves each argument through the tenant info manager singleton, either by tenant id or by
 * domain id.
 */
package com.syratec.db.example;

import com.syratec.db.scc.SccTenantInfoManager;
import com.syratec.db.util.DBAccessConfig;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/** Prints each tenant given by id, or by Five9 domain id as domain:ID. */
public class TenantInfoExample {
    public static void main(String[] args) {
        try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(DBAccessConfig.class)) {
            SccTenantInfoManager manager = SccTenantInfoManager.getInstance();
            for (String arg : args) {
                if (arg.startsWith("domain:")) {
                    // For domain:1002 the substring is 1002; a value that is not a number throws
                    // NumberFormatException and ends the run.
                    long domainId = Long.parseLong(arg.substring("domain:".length()));
                    System.out.println("domain " + domainId + " -> tenant " + manager.getTenantIdByDomainId(domainId)
                            + " " + manager.getTenantInfoByDomainId(domainId));
                } else {
                    // Any argument without the prefix must be a tenant id, or parsing throws.
                    System.out.println(manager.getTenantInfo(Long.parseLong(arg)));
                }
            }
        }
    }
}
