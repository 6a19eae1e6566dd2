/*
 * Writes an object to a Parcel and rebuilds it by reflection over the declared fields of its
 * class. writeToParcel walks getDeclaredFields and writes each field whose type it supports. The
 * Creator from CREATOR walks the same list on a no-arg instance and reads the same types back. A
 * Parcel carries no field names, so both sides must see the fields in one order and agree on which
 * are supported. Superclass fields are never visited, and fields of unsupported types are skipped
 * on both sides.
 */
package com.fenvolin.common.util;

import android.os.Parcel;
import android.os.Parcelable;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Map;

public class ParcelableUtil {
	/**
	 * 实现Parcelable方法
	 */
	@SuppressWarnings({ "unchecked" })
	public static final <T> Parcelable.Creator CREATOR(final Class<T> targetClass) {
		return new Parcelable.Creator<T>() {
			@Override
			public T createFromParcel(Parcel in) {
				// Stays null if newInstance fails, as with no accessible no-arg constructor. An
				// exception later in the loop stops reading and returns the partly filled object.
				T t = null;
				Class<T> clazz = targetClass;
				try {
					t = clazz.newInstance();
					Field[] fields = clazz.getDeclaredFields();
					AccessibleObject.setAccessible(fields, true);
					for (int i = 0; i < fields.length; i++) {
						Field field = fields[i];
						Class<?> cls = field.getType();
						// Only arrays of String, int, double, long, float and boolean are read;
						// other arrays are skipped here and when written.
						if (cls.isArray()) {
							Class<?> c = cls.getComponentType();
							if (c == String.class) {
								field.set(t, in.createStringArray());
							} else if (c == int.class) {
								field.set(t, in.createIntArray());
							} else if (c == double.class) {
								field.set(t, in.createDoubleArray());
							} else if (c == long.class) {
								field.set(t, in.createLongArray());
							} else if (c == float.class) {
								field.set(t, in.createFloatArray());
							} else if (c == boolean.class) {
								field.set(t, in.createBooleanArray());
							}
						} else {
							if (cls == String.class) {
								field.set(t, in.readString());
							} else if (cls == int.class) {
								field.setInt(t, in.readInt());
							} else if (cls == double.class) {
								field.setDouble(t, in.readDouble());
							} else if (cls == long.class) {
								field.setLong(t, in.readLong());
							} else if (cls == float.class) {
								field.setFloat(t, in.readFloat());
							} else if (cls == boolean.class) {
								// Booleans travel as one byte, 1 for true and 0 for false,
								// matching writeToParcel.
								field.setBoolean(t, 1 == ((int) in.readByte()));
							} else if (cls == Map.class) {
								// Read only when the value type is String or a class whose
								// throwaway no-arg instance is Parcelable; values are rebuilt with
								// that class's loader.
								Type ttype = field.getGenericType();
								ParameterizedType ptype = ((ParameterizedType) ttype);
								Type[] ptypes = ptype.getActualTypeArguments();
								if (ptypes.length > 1) {
									if (ptypes[1] == String.class) {
										field.set(t, in.readHashMap(String.class.getClassLoader()));
									} else {
										if (((Class<?>) ptypes[1]).newInstance() instanceof Parcelable) {
											field.set(t, in.readHashMap(((Class<?>) ptypes[1]).getClassLoader()));
										}
									}
								}
							} else if (cls == ArrayList.class) {
								// Only fields declared as ArrayList qualify, not List. Parcelable
								// elements are rebuilt through the element class's public static
								// CREATOR, fetched by reflection.
								Type ttype = field.getGenericType();
								ParameterizedType ptype = ((ParameterizedType) ttype);
								Type[] ptypes = ptype.getActualTypeArguments();
								if (ptypes.length > 0) {
									if (ptypes[0] == String.class) {
										field.set(t, in.createStringArrayList());
									} else {
										if (((Class<?>) ptypes[0]).newInstance() instanceof Parcelable) {
											Parcelable.Creator c = (Parcelable.Creator) ((Class<?>) ptypes[0])
													.getField("CREATOR").get(null);
											field.set(t, in.createTypedArrayList(c));
										}
									}
								}
							} else if (instanceofParcelable(field)) {
								// Read with the field type's own class loader.
								field.set(t, in.readParcelable(cls.getClassLoader()));
							}
						}
					}
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
				return t;
			}

			@Override
			public T[] newArray(int size) {
				// A real array of targetClass, so the unchecked cast to T[] holds at runtime.
				return (T[]) Array.newInstance(targetClass, size);
			}
		};
	}

	/**
	 * Looks only at the interfaces the field's type declares itself. A type that gets Parcelable
	 * through a superclass, or a field typed as Parcelable itself, returns false and is skipped on
	 * both sides.
	 */
	private static boolean instanceofParcelable(Field field) {
		Class<?>[] clsList = field.getType().getInterfaces();
		if (clsList != null) {
			for (int i = 0; i < clsList.length; i++) {
				if (clsList[i] == Parcelable.class) {
					return true;
				}
			}
		}
		return false;

	}

	/**
	 * Example: fields String name, int age and boolean vip holding "A", 3 and true produce
	 * writeString("A"), writeInt(3) and writeByte(1), in declared-field order. Each field has its
	 * own try, so one failure is logged and the loop goes on.
	 */
	public static void writeToParcel(Object target, Parcel dest, int flags) {
		Field[] field = target.getClass().getDeclaredFields();
		AccessibleObject.setAccessible(field, true);
		for (Field f : field) {
			Class<?> cls = f.getType();
			try {
				if (cls.isArray()) {
					Class<?> c = cls.getComponentType();
					if (c == String.class) {
						dest.writeStringArray((String[]) f.get(target));
					} else if (c == int.class) {
						dest.writeIntArray((int[]) f.get(target));
					} else if (c == double.class) {
						dest.writeDoubleArray((double[]) f.get(target));
					} else if (c == long.class) {
						dest.writeLongArray((long[]) f.get(target));
					} else if (c == float.class) {
						dest.writeFloatArray((float[]) f.get(target));
					} else if (c == boolean.class) {
						dest.writeBooleanArray((boolean[]) f.get(target));
					}
				} else {
					if (cls == String.class) {
						dest.writeString((String) f.get(target));
					} else if (cls == int.class) {
						dest.writeInt((int) f.get(target));
					} else if (cls == double.class) {
						dest.writeDouble((double) f.get(target));
					} else if (cls == long.class) {
						dest.writeLong((long) f.get(target));
					} else if (cls == float.class) {
						dest.writeFloat((float) f.get(target));
					} else if (cls == boolean.class) {
						dest.writeByte((byte) ((boolean) f.get(target) ? 1 : 0));
					} else if (cls == Map.class) {
						Type ttype = f.getGenericType();
						ParameterizedType ptype = ((ParameterizedType) ttype);
						Type[] ptypes = ptype.getActualTypeArguments();
						if (ptypes.length > 1) {
							// Same value-type test as the read side; a Map with any other value
							// type writes nothing, and nothing is read for it.
							if (ptypes[1] == String.class || ((Class<?>) ptypes[1]).newInstance() instanceof Parcelable) {
								dest.writeMap((Map) f.get(target));
							}
						}
					} else if (cls == ArrayList.class) {
						Type ttype = f.getGenericType();
						ParameterizedType ptype = ((ParameterizedType) ttype);
						Type[] ptypes = ptype.getActualTypeArguments();
						if (ptypes.length > 0) {
							if (ptypes[0] == String.class) {
								dest.writeStringList((ArrayList<String>) f.get(target));
							} else if (((Class<?>) ptypes[0]).newInstance() instanceof Parcelable) {
								dest.writeTypedList((ArrayList<Parcelable>) f.get(target));
							}
						}
					} else if (instanceofParcelable(f)) {
						dest.writeParcelable((Parcelable) f.get(target), flags);
					}
				}
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
