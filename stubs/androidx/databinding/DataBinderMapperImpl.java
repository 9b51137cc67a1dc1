// Stand-in for the data binding runtime's per-app mapper (androidx.databinding.DataBinderMapperImpl, which the
// data binding compiler writes): merges the app module's mapper and its dependencies.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.quabelio.qckj.DataBinderMapperImpl());
    }
}
