/*
 * Holds a single view id resource, with no layout resource alongside it.
 */
package com.pelravik.adranfengsdk.ui;

import com.pelravik.adranfengsdk.R;

public interface ExposeTagIds {
    int exposeTag = R.id.pelravik_id_view_expose_tag;
}
