/*
 * Key-based configuration access with typed getters that may take a default, existence and
 * availability checks, key removal, and writes of arbitrary values.
 */
package welsara;

import java.util.List;

interface ConfigStore {

     /**
      * Interface fields are implicitly static final, so initialize() runs once when the interface
      * is initialized, and it always yields true.
      */
     boolean beginInit=initialize();

    static boolean initialize() {
        return true;
    }

    abstract  boolean exists(String key);

    abstract  boolean isAvailable(String key);

    abstract  boolean getBoolean(String key,boolean defaultValue);

    abstract  boolean getBoolean(String key);

    abstract  String getString(String key);

    abstract  Object getValue(String key);

    abstract  int getInt(String key,int defaultValue);

    abstract  long getLong(String key,long defaultValue);

    abstract  String getString(String key,String defaultValue);

    abstract  List getStringList(String key);

    abstract  boolean removeKey(String key);

    abstract  void set(String key,Object value);

}
