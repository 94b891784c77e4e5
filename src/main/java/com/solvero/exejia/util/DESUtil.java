package com.solvero.exejia.util;

/**
 * DES with the caller's key: {@link DESUtils#encode(byte[], byte[])} and
 * {@link DESUtils#decode(byte[], byte[])} under the name the screens import.
 */
public class DESUtil extends DESUtils {
}
