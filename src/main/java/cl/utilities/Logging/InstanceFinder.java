package cl.utilities.Logging;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashSet;
import java.util.Set;

/**
  * Utility to help find all instances of a class reachable from an object.
  * <P>
  * The search follows all fields (including inherited ones) and all
  * Array elements of every reachable object, visiting each object once.
  * Boxed primitives and Strings are not traced into.
  * <DIV>
  * Each found instance, and the fields and array elements through which
  * it was reached, are written to the "instfind" log.
  */

public class InstanceFinder {

  /**
   * visited is a single static set, so searches must not overlap. Every search holds this lock for
   * its whole run.
   */
  private static final Object mutex = new Object();

  /**
   * A HashSet compares by equals/hashCode. Two distinct but equal objects therefore count as one,
   * and only the first is traced.
   */
  private static HashSet visited;

  private static Class BOOL =
    	   null;  
  private static Class CHAR =
    	   null;
  private static Class NUM =
    	   null;
  private static Class STR =
    	   null;

  static {
    try {
      BOOL= Class.forName("java.lang.Boolean");
      CHAR= Class.forName("java.lang.Character");
      NUM=  Class.forName("java.lang.Number");
      STR=  Class.forName("java.lang.String");
    } catch (ClassNotFoundException cnfe) { Logger.log(cnfe); }
  }

  /**
    * Locates all object references to all instances of the given class
    * that are reachable from the given object.
    * <P>
    * This is expensive, so this method just returns a boolean, for true
    * if any (one or more) objects were found.
    *
    * @param obj the object at the start of the recursive trace
    * @param c the Class type of instances that you're trying to find
    * @return true if any instances found
    */
  public static boolean findInstances(Object obj, Class c) {
    Set instances= findInstances(obj, c, true);
    // A null result (nothing traceable, or an error) and an empty set both mean none were found.
    return (instances != null) && (instances.size() > 0);
  }

  /**
    * Locates all object references to all instances of the given class
    * that are reachable from the given object.
    *
    * @param obj the object at the start of the recursive trace
    * @param c the Class type of instances that you're trying to find
    * @param all not used; all instances are always collected
    * @return a set containing all objects which are instances of the
    *         given type, or null if nothing could be traced from obj
    */
  public static Set findInstances(Object obj, Class c, boolean all) {
    Logger.log("instfind","locating objects of type "+c+
                              " starting from "+obj);
    synchronized (mutex) {
      visited= new HashSet();
      Set set= findInst(obj, c);
      // Cleared after each search. findInst called outside findInstances then hits a
      // NullPointerException, which its own catch turns into a null result.
      visited= null;
      return set;
    }
  }


  /**
    * A recursive method used to locate instances.
    *
    * @param obj the object at the start of the recursive trace
    * @param c the Class type of instances that you're trying to find
    * @return a set containing all objects which are instances of the
    *         given type, or null if obj is null, already visited
    *         or an error occurred. A primitive wrapper or String is
    *         matched but not traced into.
    */
  public static Set findInst(Object obj, Class c) {
    try {
      Set set2= null;
      if (obj == null) return null; // end of tree
      if (visited.contains(obj)) return null; // no cycles
      visited.add(obj);
      Class aClass= obj.getClass();
      Set set= new HashSet();
      if (c.isInstance(obj)) {  // then we found one
        Logger.log("instfind","+++ found instance of "+c+":"+
                                  " "+obj+"["+obj.hashCode()+"]");
        set.add(obj);
      }
      if (aClass.isPrimitive()) return null;

      if (BOOL.isAssignableFrom(aClass)
		    || CHAR.isAssignableFrom(aClass)
		    || NUM.isAssignableFrom(aClass)
		    || STR.isAssignableFrom(aClass)) {
        return set;
      }
      // Primitive arrays are walked too. Array.get boxes each element, and the wrapper check then
      // stops the trace there.
      if (aClass.isArray()) {
        // trace into array elements instead of array itself
        int len= Array.getLength(obj);
        for (int i=0; i<len; i++)
          if (((set2= findInst(Array.get(obj, i), c)) != null) &&
               (set2.size() > 0)) {
            Logger.log("instfind","at element "+i+" of array "+obj);
              set.addAll(set2);
          }
      } else {
        // follow all fields to see next level of referenced objects
        Field[] fields= getAllDeclaredFields(aClass);
        for (int i=0; i<fields.length; i++) {
          try {
            // Opens private fields to reflection. A field the platform keeps closed, such as one
            // of a standard collection, is skipped.
            if (!fields[i].trySetAccessible()) continue;
            // Static fields are included, and they are reached through every instance of the
            // declaring class. visited keeps their targets from being traced twice.
            if (((set2= findInst(fields[i].get(obj), c)) != null) &&
                 (set2.size() > 0)) {
              Logger.log("instfind","in field "+
                                 Modifier.toString(fields[i].getModifiers())+
                                 " "+fields[i].getType().getName());
              Logger.log("instfind","         "+
                                 fields[i].getDeclaringClass().getName()+
                                 "."+
                                 fields[i].getName());
              String objstring= obj.toString();
              String objstringdef= obj.getClass().getName()+"@"+
                                   Integer.toHexString(obj.hashCode());
              if (objstring.equals(objstringdef)) // use toString if different
                Logger.log("instfind","of "+objstring);
              else
                Logger.log("instfind","of "+objstringdef+"["+objstring+"]");
                set.addAll(set2);
            }
          } catch (IllegalAccessException iae) {
              Logger.log("instfind","IllegalAccessException "+
                                "getting field "+fields[i]+" of object "+obj);
          }
        }
      }
      return set;
    } catch (Throwable t) { Logger.log("instfind",t); }
    return null;
  }

  // Helper: recursively get all of the fields including inherited fields.
  private static Field[] getAllDeclaredFields(Class dclass) {
    // Own fields come first, then each superclass's fields in turn up to Object. A class with 2
    // fields over a parent with 3 gives 5.
    Field[] fields= dclass.getDeclaredFields();
    Class superclass= dclass.getSuperclass();
    if (superclass != null) {
      Field[] superfields= getAllDeclaredFields(superclass);
      Field[] allfields= new Field[fields.length+superfields.length];
      System.arraycopy(fields, 0, allfields, 0,
                       fields.length);
      System.arraycopy(superfields, 0, allfields, fields.length,
                       superfields.length);
      return allfields;
    } else return fields;
  }

}
