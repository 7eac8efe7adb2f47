package com.velsalin.fireworklibrary;

/**
 * Maps this library's layout resource ids to their binding classes. No layout of the library is
 * registered yet, so, like the adapters library's mapper, it knows no layout and no BR id.
 */
public class DataBinderMapperImpl extends androidx.databinding.library.baseAdapters.DataBinderMapperImpl {
}
