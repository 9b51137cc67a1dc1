/*
 * Maps this module's layout resources to their generated binding classes so the data binding
 * runtime can build a binding for an inflated root view. getDataBinder first turns the platform
 * layout id into a local constant through INTERNAL_LAYOUT_ID_LOOKUP. It then checks the root
 * view's tag string and constructs the matching binding. getLayoutId runs the other way, from tag
 * string to layout id, using InnerLayoutIdLookup. collectDependencies returns the mappers of the
 * library modules this one depends on. All lookup tables are static and are filled once, in static
 * initializers.
 */
package com.quabelio.qckj;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quabelio.qckj.databinding.ActivityCommonWebBindingImpl;
import com.quabelio.qckj.databinding.ActivityMainBindingImpl;
import com.quabelio.qckj.databinding.ActivityNovelSearchBindingImpl;
import com.quabelio.qckj.databinding.FragmentRedEnvelopeBindingImpl;
import com.quabelio.qckj.databinding.ItemRedEnvelopeAdBindingImpl;
import com.quabelio.qckj.databinding.ItemRedEnvelopeChatBindingImpl;
import com.quabelio.qckj.databinding.ItemRedEnvelopeRedBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ACTIVITYCOMMONWEB = 1;

  private static final int LAYOUT_ACTIVITYMAIN = 2;

  private static final int LAYOUT_ACTIVITYNOVELSEARCH = 3;

  private static final int LAYOUT_FRAGMENTREDENVELOPE = 4;

  private static final int LAYOUT_ITEMREDENVELOPEAD = 5;

  private static final int LAYOUT_ITEMREDENVELOPECHAT = 6;

  private static final int LAYOUT_ITEMREDENVELOPERED = 7;

  /**
   * SparseIntArray.get returns 0 for a missing key, so the local constants start at 1 and 0 means
   * "not a layout of this module".
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(7);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_common_web, LAYOUT_ACTIVITYCOMMONWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_novel_search, LAYOUT_ACTIVITYNOVELSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_red_envelope, LAYOUT_FRAGMENTREDENVELOPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_red_envelope_ad, LAYOUT_ITEMREDENVELOPEAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_red_envelope_chat, LAYOUT_ITEMREDENVELOPECHAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_red_envelope_red, LAYOUT_ITEMREDENVELOPERED);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout from another module maps to 0, fails the > 0 test and falls through to return null,
    // without reading the view's tag.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A known layout must carry a tag, and a null tag throws instead of returning null, so a
      // view inflated without binding metadata fails loudly.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCOMMONWEB: {
          // The tag must equal the "_0" string exactly; any other tag on a known layout throws
          // IllegalArgumentException, quoting the received tag.
          if ("layout/activity_common_web_0".equals(tag)) {
            return new ActivityCommonWebBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_common_web is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNOVELSEARCH: {
          if ("layout/activity_novel_search_0".equals(tag)) {
            return new ActivityNovelSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_novel_search is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREDENVELOPE: {
          if ("layout/fragment_red_envelope_0".equals(tag)) {
            return new FragmentRedEnvelopeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_red_envelope is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMREDENVELOPEAD: {
          if ("layout/item_red_envelope_ad_0".equals(tag)) {
            return new ItemRedEnvelopeAdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_red_envelope_ad is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMREDENVELOPECHAT: {
          if ("layout/item_red_envelope_chat_0".equals(tag)) {
            return new ItemRedEnvelopeChatBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_red_envelope_chat is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMREDENVELOPERED: {
          if ("layout/item_red_envelope_red_0".equals(tag)) {
            return new ItemRedEnvelopeRedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_red_envelope_red is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before the lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so even a known layout id returns null after the tag check; a
      // null tag on the first view still throws.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same result as an unknown tag.
    if (tag == null) {
      return 0;
    }
    // For example, "layout/activity_main_0" yields R.layout.activity_main, while a tag not in the
    // table yields null, which becomes 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is registered, mapping to "_all"; SparseArray.get returns null for any other id.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 5 matches the five dependency mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.common.DataBinderMapperImpl());
    result.add(new com.quabelio.qckj.ad.DataBinderMapperImpl());
    result.add(new com.quabelio.qckj.gromore.DataBinderMapperImpl());
    result.add(new com.zaldadex.service.DataBinderMapperImpl());
    return result;
  }

  /**
   * As a nested holder, this table is built only when the class is first used, which here is the
   * first convertBrIdToString call.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * The keys are the same tag strings that getDataBinder compares against, so both directions of
     * the mapping must be edited together.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(7);

    static {
      sKeys.put("layout/activity_common_web_0", R.layout.activity_common_web);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_novel_search_0", R.layout.activity_novel_search);
      sKeys.put("layout/fragment_red_envelope_0", R.layout.fragment_red_envelope);
      sKeys.put("layout/item_red_envelope_ad_0", R.layout.item_red_envelope_ad);
      sKeys.put("layout/item_red_envelope_chat_0", R.layout.item_red_envelope_chat);
      sKeys.put("layout/item_red_envelope_red_0", R.layout.item_red_envelope_red);
    }
  }
}
