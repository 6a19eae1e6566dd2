/*
 * Gathers the module mappers into the one lookup that the data-binding runtime queries for every
 * layout. The constructor adds the common, user-center, soltaria and ralnoto mappers in turn.
 */
package androidx.databinding;

/**
 * The app's data-binding mapper, which the data-binding runtime loads by this name: it holds the
 * mappers of the app's modules (each brings in the mappers it depends on).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.fenvolin.common.DataBinderMapperImpl());
        addMapper(new com.fenvolin.usercenter.DataBinderMapperImpl());
        addMapper(new com.fenvolin.soltaria.DataBinderMapperImpl());
        addMapper(new com.fenvolin.ralnoto.DataBinderMapperImpl());
    }
}
