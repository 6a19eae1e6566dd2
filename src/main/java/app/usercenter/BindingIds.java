/*
 * A single binding variable id constant that the user center's adapters pass when setting the item
 * variable.
 */
package app.usercenter;

/**
 * Ids of the user center's binding variables that its adapters set, as the module's
 * DataBinderMapperImpl names them.
 */
public class BindingIds {
  public static final int item = 2;
}
