// Stand-in for com.tencent:mmkv, whose package holds only native Android libraries that cannot load on the JVM:
// the members KVUtil calls, handing on to Android SharedPreferences (one preferences file per MMKV id).
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

public class MMKV {
  private static Context context;
  private final SharedPreferences prefs;

  private MMKV(SharedPreferences prefs) {
    this.prefs = prefs;
  }

  public static String initialize(Context context) {
    MMKV.context = context.getApplicationContext();
    // Gives the files directory itself; the library gives, and keeps its data in, an mmkv folder
    // inside it.
    return context.getFilesDir().getAbsolutePath();
  }

  public static MMKV mmkvWithID(String mmapID) {
    if (context == null) {
      throw new IllegalStateException("You should Call MMKV.initialize() first.");
    }
    return new MMKV(context.getSharedPreferences(mmapID, Context.MODE_PRIVATE));
  }

  public boolean containsKey(String key) {
    return prefs.contains(key);
  }

  public String decodeString(String key, String defaultValue) {
    return prefs.getString(key, defaultValue);
  }

  public boolean decodeBool(String key, boolean defaultValue) {
    return prefs.getBoolean(key, defaultValue);
  }

  public int decodeInt(String key, int defaultValue) {
    return prefs.getInt(key, defaultValue);
  }

  public long decodeLong(String key, long defaultValue) {
    return prefs.getLong(key, defaultValue);
  }

  public double decodeDouble(String key, double defaultValue) {
    return Double.longBitsToDouble(prefs.getLong(key, Double.doubleToRawLongBits(defaultValue)));
  }

  public float decodeFloat(String key, float defaultValue) {
    return prefs.getFloat(key, defaultValue);
  }

  @SuppressWarnings("unchecked")
  public <T extends Parcelable> T decodeParcelable(String key, Class<T> tClass) {
    String text = prefs.getString(key, null);
    if (text == null) {
      return null;
    }
    byte[] bytes = Base64.decode(text, Base64.NO_WRAP);
    Parcel parcel = Parcel.obtain();
    try {
      parcel.unmarshall(bytes, 0, bytes.length);
      parcel.setDataPosition(0);
      Parcelable.Creator<T> creator = (Parcelable.Creator<T>) tClass.getField("CREATOR").get(null);
      return creator.createFromParcel(parcel);
    } catch (ReflectiveOperationException e) {
      throw new IllegalArgumentException("no CREATOR in " + tClass, e);
    } finally {
      parcel.recycle();
    }
  }

  public boolean encode(String key, String value) {
    return prefs.edit().putString(key, value).commit();
  }

  public boolean encode(String key, boolean value) {
    return prefs.edit().putBoolean(key, value).commit();
  }

  public boolean encode(String key, int value) {
    return prefs.edit().putInt(key, value).commit();
  }

  public boolean encode(String key, long value) {
    return prefs.edit().putLong(key, value).commit();
  }

  public boolean encode(String key, double value) {
    return prefs.edit().putLong(key, Double.doubleToRawLongBits(value)).commit();
  }

  public boolean encode(String key, float value) {
    return prefs.edit().putFloat(key, value).commit();
  }

  public boolean encode(String key, Parcelable value) {
    Parcel parcel = Parcel.obtain();
    try {
      value.writeToParcel(parcel, 0);
      return encode(key, Base64.encodeToString(parcel.marshall(), Base64.NO_WRAP));
    } finally {
      parcel.recycle();
    }
  }

  public MMKV remove(String key) {
    removeValueForKey(key);
    return this;
  }

  public void removeValueForKey(String key) {
    prefs.edit().remove(key).commit();
  }

  public void clearAll() {
    prefs.edit().clear().commit();
  }
}
