package androidx.databinding;

/** The entry point a data-binding build generates in the app: DataBindingUtil loads it. */
public class DataBinderMapperImpl extends com.torveto.androidclient.DataBinderMapperImpl {
}
