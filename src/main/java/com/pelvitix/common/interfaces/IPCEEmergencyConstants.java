/*
 * Four groups of int codes whose values repeat across groups, so LOCK and WRITE both equal 0.
 */
package com.pelvitix.common.interfaces;

public interface IPCEEmergencyConstants
{

   int LOCK = 0;
   int UNLOCK = 1;
   int WRITE = 0;
   int DELETE = 1;

   int DB_RETRY_ACTION_SUCCESSFUL = 0;
   int SET_WORKSTATION_LOCK = 1;
   int SET_GLOBAL_LOCK = 2;
   int UNDEFINED = 3;

   int LOG_LEVEL_HIGH = 0;
   int LOG_LEVEL_NORMAL = 1;
   int LOG_LEVEL_LOW = 2;

}
