/*
 * Supplies the SQL-type-to-Java-class map that PCEDalUtil.readArray uses when reading database
 * arrays.
 */
package com.pelvitix.server.db.dal;

import java.util.Map;

public interface IPCEDal {

    public Map getDbJavaMap();

}
