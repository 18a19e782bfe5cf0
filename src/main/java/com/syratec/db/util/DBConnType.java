/*
 * Kinds of connection a caller can ask for; only reads are defined.
 */
package com.syratec.db.util;

public enum DBConnType {
    READ_CONN
}
