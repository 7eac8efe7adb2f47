// Stand-in for br.com.ilhasoft.support.validation.DataBinderMapperImpl, the mapper of the ilhasoft
// data-binding validation library (not served by the registry). The app's mapper lists it among its
// dependencies; that library has no layouts, so, like the adapters library's mapper, it knows no
// layout and no BR id.
package br.com.ilhasoft.support.validation;

public class DataBinderMapperImpl extends androidx.databinding.library.baseAdapters.DataBinderMapperImpl {
}
