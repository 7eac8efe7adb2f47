package com.renvivel.perfectlib;

import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Pair;

import com.renvivel.perfectlib.exceptions.LookNotFoundException;
import com.renvivel.perfectlib.hc.YMKDatabase;
import com.renvivel.perfectlib.internal.SkipCallbackException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class MakeupCamInternal {
  private static final String TAG = "MakeupCamInternal";

  /**
   * Shared by every instance, it runs look configuration tasks (createLookConfigurationFuture) and
   * the background branch of effect ID collection (createEffectIdsSingle), so those tasks never
   * run in parallel with each other.
   */
  public static final ExecutorService workExecutor;
  /**
   * Modes listed here are mapped element by element in mapEffectIdGroup instead of falling through
   * to the hair dye, earrings or background branches; the static block fills it with LIP_LINER
   * only.
   */
  public static final Set<os.a_2> singleEffectModes;

  /**
   * Written only by setLipstickTransition and read when configurations are built; applyEffectIds
   * copies both values at call time, while applyVtoSettingsInternal and applyLook read them when
   * their stage runs.
   */
  public int transitionDurationMs;
  public int transitionOffset;
  /**
   * A single-thread executor, so download stages from successive calls run one at a time in
   * submission order.
   */
  public final jt.g_2 downloadExecutor = fu.a_2.a(
      Executors.newSingleThreadExecutor(lp.b_2.b("MakeupCamInternal#downloadTaskExecutor")));
  /**
   * Incremented by downloadAndApplyLook and downloadAndApplySkus; download stages compare their
   * captured value through checkDownloadTaskSn and stop once a newer download has started.
   */
  public final AtomicInteger downloadTaskSn = new AtomicInteger();
  /**
   * A second single-thread executor kept apart from downloads, so apply stages stay serial among
   * themselves without waiting behind a long download.
   */
  public final jt.g_2 applyExecutor = fu.a_2.a(
      Executors.newSingleThreadExecutor(lp.b_2.b("MakeupCamInternal#applyTaskExecutor")));
  /**
   * Incremented by every apply-style entry point; checkApplyTaskSn compares against it so only the
   * newest call's result reaches dataSource.c.
   */
  public final AtomicInteger applyTaskSn = new AtomicInteger();
  /**
   * Starts as the shared com.renvivel.perfectlib.internal.a_2.e instance; each download call
   * cancels the current value and stores its own before starting work.
   */
  public Cancelable currentCancelable = com.renvivel.perfectlib.internal.a_2.e;
  /**
   * Captured once at construction from PerfectLib.j.d and passed to every download helper, so a
   * later change there does not affect this instance.
   */
  public final Configuration.ImageSource imageSource = PerfectLib.j.d;
  /**
   * One sync object per instance; it keeps the last look GUID, which later feature and face makeup
   * syncs attach to their operations.
   */
  public final LiveCamSync liveCamSync = new LiveCamSync();
  public final MakeupCam makeupCam;
  /**
   * dataSource receives the final configurations (c), queues tasks (h) and supplies the config
   * factory (d) and miscellaneous settings (f).
   */
  public final mq.a1_2 dataSource;
  /**
   * Read once from dataSource.f().f(); the static helpers take it as a parameter, and several of
   * them write payloads back into it.
   */
  public final mq.z0_2 settings;
  /**
   * Copied from makeupCam.c.h; applyLook uses it to choose between xr.q_2.v(lookGuid) and the
   * fixed mq.r0_2.f fun sticker action.
   */
  public final boolean useRxPipeline;

  static {
    // Core and maximum size are both 1 with an unbounded queue, so tasks run strictly one after
    // another. allowCoreThreadTimeOut lets the single thread exit after one idle minute; the next
    // execute starts a new one.
    final ThreadPoolExecutor executor = new ThreadPoolExecutor(
        1,
        1,
        1L,
        TimeUnit.MINUTES,
        new LinkedBlockingQueue<>());
    executor.allowCoreThreadTimeOut(true);
    workExecutor = executor;
    singleEffectModes = ws.g_2.J(os.a_2.LIP_LINER);
  }

  /**
   * Reads dataSource, settings and the pipeline flag from makeupCam before assigning makeupCam.g,
   * so the object passed to hd_2.a already has all its final fields set.
   */
  public MakeupCamInternal(MakeupCam makeupCam) {
    this.makeupCam = makeupCam;
    this.dataSource = makeupCam.d;
    this.settings = dataSource.f().f();
    this.useRxPipeline = makeupCam.c.h;

    makeupCam.g = hd_2.a(this);
  }

  public static Integer getItemValue(mq.d1_2.j_2 item) {
    return item.j();
  }

  /**
   * Items of the look are split into three lists, contour, eye shadow and lip liner, each in look
   * order; items of other modes are not collected. Each list is passed to s1_2.k0 with the same
   * guidMap, and the filled map is then handed to configFactory.A together with the transition
   * pair. xr.q_2.o(look, settings) runs first, before any item is read.
   */
  public static mq.i_2.c_2 createLookConfiguration(
      mq.d1_2.i_2 look,
      mq.z0_2 settings,
      mq.i_2 configFactory,
      int transitionDurationMs,
      int transitionOffset) {
    xr.q_2.o(look, settings);
    final HashMap<String, String> guidMap = new HashMap<>();
    final List<mq.d1_2.a_2> contourItems = new ArrayList<>();
    final List<mq.d1_2.a_2> eyeShadowItems = new ArrayList<>();
    final List<mq.d1_2.a_2> lipLinerItems = new ArrayList<>();
    // Each item lands in at most one list, chosen by its mode from c(); the continue statements
    // stop later checks once a match is found.
    for (mq.d1_2.a_2 item : look.a()) {
      if (item.c() == os.a_2.FACE_CONTOUR) {
        contourItems.add(item);
        continue;
      }
      if (item.c() == os.a_2.EYE_SHADOW) {
        eyeShadowItems.add(item);
        continue;
      }
      if (item.c() == os.a_2.LIP_LINER) {
        lipLinerItems.add(item);
      }
    }
    s1_2.k0(guidMap, contourItems);
    s1_2.k0(guidMap, eyeShadowItems);
    s1_2.k0(guidMap, lipLinerItems);
    return configFactory.A(look, vc_2.b(transitionDurationMs, transitionOffset), wc_2.b(guidMap)).g();
  }

  /**
   * Returns an empty list when settings hold no earrings payload. When the payload carries a style
   * GUID (payload.a), a single EffectId is built from the first earring of the left list b, or of
   * the right list c when b is empty, together with that style GUID. Otherwise one EffectId per
   * earring is built over both lists joined by ws.h_2.k, each with product, SKU and pattern taken
   * from the earring.
   */
  private static List<EffectId> createEarringsEffectIds(
      mq.z0_2 settings, PerfectEffect perfectEffect) {
    final mq.i0_2 payload = (mq.i0_2) settings.p(perfectEffect.beautyMode);
    if (payload == null) {
      yp.q_2.e(TAG, "[createEarringsEffectId] payload is null.");
      return Collections.emptyList();
    }
    if (!TextUtils.isEmpty(payload.a)) {
      return Collections.singletonList(EffectId.b(perfectEffect)
          .i((!payload.b.isEmpty() ? payload.b : payload.c).get(0).a)
          .l((!payload.b.isEmpty() ? payload.b : payload.c).get(0).b)
          .t(payload.a)
          .g());
    }

    final List<EffectId> effectIds = new ArrayList<>();

    for (mq.i0_2.a_2 earring : ws.h_2.k(payload.b, payload.c)) {
      effectIds.add(EffectId.b(perfectEffect)
          .i(earring.a)
          .l(earring.b)
          .n(earring.c)
          .g());
    }

    return effectIds;
  }

  /**
   * Uses element 0 of the EffectId's item list k, so the list must not be empty.
   */
  public static mq.d1_2.j_2 firstItemOf(EffectId effectId) {
    return effectId.k.get(0);
  }

  /**
   * Builds a copy of the given context with the new duration and offset, then passes the built
   * context through xr.q_2.c to get the payload.
   */
  public static Object createPayloadWithTransition(
      int transitionDurationMs, int transitionOffset, mq.i_2.c0_2 configContext) {
    return xr.q_2.c(new mq.i_2.c0_2.a_2(configContext).E(transitionDurationMs).D(transitionOffset).a());
  }

  /**
   * Maps each builder with eb_2.b() and wraps the mapped list in one composite configuration.
   */
  public static mq.i_2.e_2 toCompositeConfiguration(List builders) {
    return new mq.i_2.e_2(ws.b_2.f(builders, eb_2.b()));
  }

  /**
   * A look EffectId found by nf_2 wins and yields a single result through createSingleResult.
   * Otherwise an empty list gives an empty stream, one ID a single result, and two or more are
   * merged into one hair dye result. Example: three non-look IDs go to createHairDyeResult
   * together and produce one EffectApplyResult.
   */
  public static jt.f_2 createHairDyeMaybe(mq.i_2 configFactory, mq.z0_2 settings, List effectIds) {
    final us.d_2 lookEffectId = ws.h_2.o(effectIds, nf_2.a());
    final EffectApplyResult result;
    if (lookEffectId.d()) {
      result = createSingleResult(configFactory, settings, (EffectId) lookEffectId.c());
    } else {
      final int size = effectIds.size();
      if (size <= 0) {
        return jt.e_2.z();
      }
      if (size != 1) {
        result = createHairDyeResult(configFactory, effectIds);
      } else {
        result = createSingleResult(configFactory, settings, (EffectId) effectIds.get(0));
      }
    }
    return jt.e_2.L(result);
  }

  /**
   * Reached when applySkus gets an empty list; success is reported with a null value.
   */
  public static void onEmptySkusApplied(VtoApplier.ApplyCallback callback) {
    callback.onSuccess(null);
  }

  public static String lookGuidOf(VtoSetting vtoSetting) {
    return vtoSetting.a;
  }

  /**
   * Modes that pass xr.a_2.c take the GUID from item.k(), the others from item.j(). A matching SKU
   * supplies its name and the sub type derived from its b(); without one the name is "" and the
   * sub type stays NONE. The mapped GUID is looked up in guidMap by item.b() and passed through
   * ps.c_2.a.
   */
  public static mq.i_2.h0_2.a_2 createLookItemInfo(Map guidMap, mq.d1_2.a_2 item) {
    final os.a_2 beautyMode = item.c();
    final String guid;
    if (xr.a_2.c(beautyMode)) {
      guid = item.k();
    } else {
      guid = item.j();
    }
    os.b_2 subType = os.b_2.NONE;
    final us.d_2<gr.a_2> sku = gr.c_2.k(guid);
    final String skuName;
    if (sku.d()) {
      final gr.a_2 skuInfo = sku.c();
      skuName = skuInfo.h();
      subType = os.b_2.of(beautyMode, skuInfo.b());
    } else {
      skuName = "";
    }
    final String mappedGuid = ps.c_2.a((String) guidMap.get(item.b()));
    return new mq.i_2.h0_2.a_2(skuName, guid, mappedGuid, subType);
  }

  /**
   * futureToSingle, futureToSingleSource and futureAsSingle all adapt a task the same way through
   * xp.e_2.b with lp.a_2.ANY.
   */
  public static jt.j_2 futureToSingle(bt.d_2 task) {
    return xp.e_2.b(task, lp.a_2.ANY);
  }

  /**
   * A SkipCallbackException means a newer apply replaced this one, so it is only logged and the
   * callback is not called; any other error is logged and reported through onFailure.
   */
  public static void onApplySkusError(VtoApplier.ApplyCallback callback, Throwable throwable) {
    if (throwable instanceof SkipCallbackException) {
      yp.q_2.d(TAG, "[applySkus] task canceled.", throwable);
      return;
    }
    yp.q_2.f(TAG, "[applySkus] failed.", throwable);
    callback.onFailure(throwable);
  }

  /**
   * The download sequence number is checked before any download starts, so a superseded call
   * throws SkipCallbackException instead of fetching data. The result of s1_2.Q(...).E() is
   * unwrapped by qp.c_2.d.
   */
  public static List downloadVtoSettings(
      MakeupCamInternal cam,
      int downloadSn,
      DownloadCacheStrategy cacheStrategy,
      com.renvivel.perfectlib.internal.a_2 cancelable,
      List vtoSettings) {
    cam.checkDownloadTaskSn(downloadSn);
    return (List) qp.c_2.d(s1_2.Q(vtoSettings, cacheStrategy, cam.imageSource, cancelable,
        up.s_2.c_2.NORMAL, false).E());
  }

  /**
   * Reads the SKU record from the database, picks a wearing style and sorts its patterns into left
   * and right earrings. Without a wearingStyleGuid the first style is taken; with one, a GUID that
   * matches no style throws IllegalArgumentException. A style whose patterns yield neither a left
   * nor a right earring also throws.
   */
  public static mq.i0_2 getEarringsPayload(
      String productGuid, String skuGuid, String wearingStyleGuid) {
    final PerfectEffect effect = PerfectEffect.EARRINGS;
    final gr.p_2.b_2 data = ((gr.p_2) gr.r_2.g(YMKDatabase.b(),
        skuGuid).c()).m();

    final boolean noFilter = TextUtils.isEmpty(wearingStyleGuid);
    final List<gr.t_2.d_2.a_2.b_2> styles = data.earringsOrNail.a();

    gr.t_2.d_2.a_2.b_2 style;
    // A linear search; the first style whose guid equals the requested one wins, so a duplicate
    // GUID later in the list is never used.
    if (!noFilter) {
      style = null;
      final Iterator<gr.t_2.d_2.a_2.b_2> iterator = styles.iterator();
      while (iterator.hasNext()) {
        final gr.t_2.d_2.a_2.b_2 candidate = iterator.next();
        if (wearingStyleGuid.equals(candidate.guid)) {
          style = candidate;
          break;
        }
      }
      if (style == null) {
        throw new IllegalArgumentException("Invalid wearingStyleGuid. effect=" + effect +
            ", productGuid=" + productGuid +
            ", skuGuid=" + skuGuid +
            ", wearingStyleGuid=" + wearingStyleGuid);
      }
    } else {
      // Without a requested wearing style the first one is used.
      style = styles.get(0);
    }

    // The log labels productGuid as skuGuid and skuGuid as skuItemGuid; only the message text
    // differs, the values are the method parameters.
    yp.q_2.c(TAG, "[getEarringsPayload] Input IDs : " +
        "effect=" + effect +
        ", skuGuid=" + productGuid +
        ", skuItemGuid=" + skuGuid +
        ", wearingStyleGuid=" + wearingStyleGuid +
        ", matched wearingStyleGuid=" + style.guid);

    final List<mq.i0_2.a_2> left = new ArrayList<>();
    final List<mq.i0_2.a_2> right = new ArrayList<>();
    // Each pattern becomes an earring carrying the product, SKU, pattern GUID and pierced
    // position; only a side of exactly "right" or "left" is kept, and any other side value is
    // dropped without error.
    for (gr.t_2.d_2.a_2.b_2.a_3 pattern : style.pattern) {
      final mq.i0_2.a_2 earring = new mq.i0_2.a_2(
          productGuid,
          skuGuid,
          pattern.patternGUID,
          pattern.piercedPosition);
      switch (pattern.side) {
        case "right":
          right.add(earring);
          break;
        case "left":
          left.add(earring);
          break;
      }
    }

    if (left.isEmpty() && right.isEmpty()) {
      throw new IllegalArgumentException("No pattern in wearing style. effect=" + effect +
          ", productGuid=" + productGuid +
          ", skuGuid=" + skuGuid +
          ", wearingStyleGuid=" + style.guid);
    }

    // The payload carries the matched style's GUID, so a request without wearingStyleGuid still
    // records the style that was used.
    return new mq.i0_2(style.guid, left, right);
  }

  /**
   * applyMappedVtoSettings, applyResolvedVtoSettings and applyVtoSettingsSingle all forward to
   * applyVtoSettingsInternal with the same arguments.
   */
  public static jt.j_2 applyMappedVtoSettings(
      MakeupCamInternal cam, int applySn, EffectConfig effectConfig, List vtoSettings) {
    return cam.applyVtoSettingsInternal(applySn, vtoSettings, effectConfig);
  }

  public static String getEffectIdColor(EffectId e) {
    return e.d;
  }

  /**
   * Walks every PerfectEffect whose mode is in beautyModeSet and not in s1_2.a, keeps those whose
   * mode passes the settings checks, and collects the EffectIds from getEffectConfigIds. Unlike
   * collectEffectIds, eyewear effects whose eyewear mode is not active are skipped outright, and
   * some IDs are filtered by product mask.
   */
  public static List getProductIdsFromEffects(
      Set beautyModeSet, mq.z0_2 settings) {

    final ws.e_2.a_2<EffectId> builder = ws.e_2.B();

    for (PerfectEffect perfectEffect : PerfectEffect.values()) {
      if (beautyModeSet.contains(perfectEffect.beautyMode)
          && !s1_2.a.contains(perfectEffect.beautyMode)) {

        os.a_2 beautyMode;
        // EYEWEAR is kept only when CUBE_EYEWEAR passes settings.v, and EYEWEAR_3D only when
        // REAL_3D_EYEWEAR does; the effect is then queried under that concrete mode.
        if (perfectEffect.beautyMode == os.a_2.EYE_WEAR) {
          if (perfectEffect == PerfectEffect.EYEWEAR && settings.v(os.a_2.CUBE_EYEWEAR)) {
            beautyMode = os.a_2.CUBE_EYEWEAR;
          } else if (perfectEffect == PerfectEffect.EYEWEAR_3D && settings.v(os.a_2.REAL_3D_EYEWEAR)) {
            beautyMode = os.a_2.REAL_3D_EYEWEAR;
          } else {
            continue;
          }
        } else {
          if (settings.w(perfectEffect.beautyMode, perfectEffect.itemSubType)) {
            beautyMode = perfectEffect.beautyMode;
          } else {
            continue;
          }
        }

        for (EffectId effectId : getEffectConfigIds(settings, perfectEffect, beautyMode)) {
          // Only IDs whose lookGuid field b is "N/A" are filtered: those with productGuid c also
          // "N/A" are dropped, and those whose skuGuid d is not in SkuHandler.W2(productGuid) are
          // dropped with a log line. IDs belonging to a look pass unchanged.
          if ("N/A".equals(effectId.b)) {
            if ("N/A".equals(effectId.c)) {
              continue;
            }
            if (!SkuHandler.W2(effectId.c).contains(effectId.d)) {
              yp.q_2.c(
                  TAG,
                  "[getProductIds] Filter out SKU by product mask." +
                      " productGuid=" + effectId.c +
                      ", skuGuid=" + effectId.d);
              continue;
            }
          }
          builder.h(effectId);
        }
      }
    }

    return builder.l();
  }

  /**
   * Checks the download sequence number first, then downloads the look through s1_2.N with the
   * instance image source and a listener wrapping the callback, unwrapping the result with
   * qp.c_2.d.
   */
  public static mq.d1_2.i_2 downloadLook(
      MakeupCamInternal cam,
      int downloadSn,
      String lookGuid,
      DownloadCacheStrategy cacheStrategy,
      VtoApplier.DownloadAndApplyCallback callback,
      com.renvivel.perfectlib.internal.a_2 cancelable) {
    cam.checkDownloadTaskSn(downloadSn);
    final Configuration.ImageSource imageSource = cam.imageSource;
    return qp.c_2.d(s1_2.N(lookGuid, cacheStrategy, imageSource, uc_2.b(callback), cancelable).E());
  }

  public static mq.i_2.c_2 keepConfiguration(mq.i_2.c_2 config) {
    return config;
  }

  public static void onApplySkusSuccess(VtoApplier.ApplyCallback callback) {
    yp.q_2.c(TAG, "[applySkus] succeed.");
    callback.onSuccess(null);
  }

  /**
   * Builds the full list of EffectIds for the active modes, in PerfectEffect order, followed by
   * the sorted contour IDs and then the skin smoother, teeth whitener and fun sticker entries. An
   * eyewear effect whose concrete eyewear mode is not active leaves beautyMode null and falls back
   * to the generic check under EYE_WEAR, instead of being skipped as in getProductIdsFromEffects.
   */
  public static List collectEffectIds(
      Set beautyModeSet, mq.z0_2 settings, mq.x0_2 miscSettings) {

    final ws.e_2.a_2<EffectId> builder = ws.e_2.B();
    final List<EffectId> contourEffectIds = new LinkedList<>();

    for (PerfectEffect perfectEffect : PerfectEffect.values()) {
      if (beautyModeSet.contains(perfectEffect.beautyMode) && !s1_2.a.contains(perfectEffect.beautyMode)) {

        os.a_2 beautyMode = null;
        if (perfectEffect.beautyMode == os.a_2.EYE_WEAR) {
          if (perfectEffect == PerfectEffect.EYEWEAR && settings.v(os.a_2.CUBE_EYEWEAR)) {
            beautyMode = os.a_2.CUBE_EYEWEAR;
          } else if (perfectEffect == PerfectEffect.EYEWEAR_3D && settings.v(os.a_2.REAL_3D_EYEWEAR)) {
            beautyMode = os.a_2.REAL_3D_EYEWEAR;
          }
        }

        if (beautyMode == null) {
          if (!settings.w(perfectEffect.beautyMode, perfectEffect.itemSubType)) {
            continue;
          }
          beautyMode = perfectEffect.beautyMode;
          // Contour IDs are held back and appended after all other modes so that they can be
          // sorted as one block.
          if (beautyMode == os.a_2.FACE_CONTOUR) {
            // Contour need to be sorted, so save these values, sort them later.
            contourEffectIds.addAll(getEffectConfigIds(settings, perfectEffect, beautyMode));
            continue;
          }
        }

        builder.j(getEffectConfigIds(settings, perfectEffect, beautyMode));
      }
    }

    if (!contourEffectIds.isEmpty()) {
      // Sorted with hb_2.a(settings); for example, highlight and contour entries end up in the
      // order that comparator assigns instead of PerfectEffect declaration order.
      Collections.sort(contourEffectIds, hb_2.a(settings));
      builder.j(contourEffectIds);
    }

    // Skin smoothing is added only for a value above 0, so 0 or a negative value adds nothing.
    final int skinSmooth = miscSettings.h();

    if (skinSmooth > 0) {
      builder.h(new EffectId(os.a_2.SKIN_SMOOTHER, Collections.singletonList(skinSmooth)));
    }

    final os.a_2 teethMode = os.a_2.TEETH_WHITENER;
    // A null teeth whitener payload means no entry; any non-null value, 0 included, is added as a
    // single-value EffectId.
    final Integer teethWhiteningIntensity = (Integer) settings.p(teethMode);

    if (teethWhiteningIntensity != null) {
      builder.h(new EffectId(teethMode, Collections.singletonList(teethWhiteningIntensity)));
    }

    final mq.r0_2 funStickerPayload = miscSettings.i();
    // The fun sticker entry is added only when the payload's B() is true, and it carries the
    // payload's w() value.
    if (funStickerPayload.B()) {
      builder.h(EffectId.b(PerfectEffect.FUN_STICKER)
          .r(funStickerPayload.w())
          .g());
    }

    return builder.l();
  }

  /**
   * Throws LookNotFoundException when s1_2.k1 finds no look for the GUID.
   */
  public static mq.d1_2.i_2 findLook(String lookGuid) {
    final us.d_2<mq.d1_2.i_2> look = s1_2.k1(lookGuid);
    if (!look.d()) {
      throw new LookNotFoundException("Can't find look=" + lookGuid);
    }
    return look.c();
  }

  public static os.a_2 getBeautyModeOf(EffectId effectId) {
    return effectId.a.beautyMode;
  }

  public static void onEmptySkusDownloaded(VtoApplier.ApplyCallback callback) {
    callback.onSuccess(null);
  }

  /**
   * Builds one config builder per mode from the intensity map. Modes failing settings.v are
   * skipped unless listed in s1_2.a. Face contour entries are gathered separately and turned into
   * a single builder at the end. Only the first EYE_LASHES entry that yields a builder is used,
   * because isEyeShadowSet is set after it.
   */
  public static List<mq.i_2.d_2> buildIntensityItems(
      mq.i_2 configFactory, mq.z0_2 settings, Map<PerfectEffect, int[]> intensities) {

    final List<mq.i_2.d_2> builders = new ArrayList<>();

    boolean isEyeShadowSet = false;

    for (Map.Entry<PerfectEffect, int[]> entry : intensities.entrySet()) {
      final PerfectEffect perfectEffect = entry.getKey();
      final os.a_2 beautyMode = perfectEffect.beautyMode;

      if (!settings.v(beautyMode) && !s1_2.a.contains(beautyMode)) {
        continue;
      }
      if (beautyMode == os.a_2.EYE_LASHES && isEyeShadowSet) {
        continue;
      }
      if (beautyMode == os.a_2.FACE_CONTOUR) {
        continue;
      }

      final int[] intensityArray = entry.getValue();
      // Modes in s1_2.a carry a single value, so only intensityArray[0] is used, and an empty or
      // null array adds nothing.
      if (s1_2.a.contains(beautyMode)) {
        if (intensityArray != null && intensityArray.length > 0) {
          builders.add(configFactory.B(beautyMode)
              .x(intensityArray[0]));
        }
      } else {
        final List<mq.d1_2.j_2> existingItems = settings.j(beautyMode);
        final List<mq.d1_2.j_2> newItems = new ArrayList<>();
        // A null item list or null intensity array adds no builder for this mode, and
        // isEyeShadowSet is not set.
        if (existingItems != null && intensityArray != null) {
          // Items are copied up to the shorter length and given the new intensity; remaining items
          // are kept as they are, and extra intensities are ignored. Example: three items and [40,
          // 60] give items 0 and 1 intensities 40 and 60, and item 2 keeps its old value.
          final int itemMinSize = Math.min(existingItems.size(), intensityArray.length);
          int i = 0;
          for (; i < itemMinSize; i++) {
            mq.d1_2.j_2 copiedItem = new mq.d1_2.j_2(existingItems.get(i));
            copiedItem.s(intensityArray[i]);
            newItems.add(copiedItem);
          }
          // Items beyond the intensity array are added as the same objects, not copies.
          for (; i < existingItems.size(); i++) {
            newItems.add(existingItems.get(i));
          }
          final Object existingExtraPayload = settings.p(beautyMode);

          Object newExtraPayload = existingExtraPayload;
          // A contour payload is changed in place with g(0, 0) and reused; a hair dye payload is
          // rebuilt from the old payload and the new intensity array; any other payload type is
          // passed on unchanged.
          if (newExtraPayload instanceof mq.v0_2) {
            mq.v0_2 contourPayload = (mq.v0_2) newExtraPayload;
            contourPayload.g(0, 0);
          } else if (newExtraPayload instanceof mq.t0_2) {
            mq.t0_2 hairDyePayload = (mq.t0_2) newExtraPayload;
            newExtraPayload = new mq.t0_2.a_2().f(hairDyePayload, intensityArray).d();
          }

          // All other fields of the builder are copied from the current settings of this mode, so
          // only the items and the extra payload reflect the new intensities.
          builders.add(configFactory.B(beautyMode)
              .v(settings.o(beautyMode))
              .t(settings.m(beautyMode))
              .j(newItems)
              .x(newExtraPayload)
              .F(settings.u(beautyMode))
              .B(settings.s(beautyMode))
              .D(settings.t(beautyMode))
              .y(settings.r()));

          if (beautyMode == os.a_2.EYE_LASHES) {
            isEyeShadowSet = true;
          }
        }
      }
    }

    // Collects the intensity arrays of every FACE_CONTOUR entry keyed by sub type, so that both
    // layers feed one contour builder.
    final ws.f_2.a_2<os.b_2, int[]> contourIntensities = new ws.f_2.a_2<>();
    for (Map.Entry<PerfectEffect, int[]> entry : intensities.entrySet()) {
      if (entry.getKey().beautyMode == os.a_2.FACE_CONTOUR) {
        contourIntensities.d(entry.getKey().itemSubType, entry.getValue());
      }
    }
    // A null builder from mq.p0_2.h adds no contour configuration at all.
    final mq.n0_2.a_2 contourBuilder = mq.p0_2.h(settings, contourIntensities.c());
    if (contourBuilder != null) {
      final mq.n0_2 payload = contourBuilder.b();
      builders.add(configFactory.B(os.a_2.FACE_CONTOUR).x(payload));
    }

    return builders;
  }

  public static os.a_2 getItemMode(EffectApplyResult.EffectItem item) {
    return item.beautyMode;
  }

  /**
   * Returns an empty list when the hair dye payload is missing, when the item or color list is
   * empty, or when their sizes differ. Otherwise one EffectId is built per item, pairing item i
   * with color i and sharing the same EffectConfig and palette GUID.
   */
  public static List<EffectId> createHairDyeEffectIds(
      mq.z0_2 settings, PerfectEffect perfectEffect) {
    final mq.t0_2 payload = (mq.t0_2) settings.p(perfectEffect.beautyMode);
    if (payload == null) {
      yp.q_2.e(TAG, "createHairDyeEffectId::payload is null.");
      return Collections.emptyList();
    }
    final String paletteGuid = EffectId.c(settings.o(perfectEffect.beautyMode));
    final List<mq.d1_2.j_2> itemList = settings.j(perfectEffect.beautyMode);
    final List<mq.t0_2.b_2> colorList = payload.g();

    if (yp.r_2.b(itemList) || yp.r_2.b(colorList)) {
      yp.q_2.e(TAG, "createHairDyeEffectId::color list is empty.");
      return Collections.emptyList();
    }

    if (yp.r_2.h(itemList) != yp.r_2.h(colorList)) {
      yp.q_2.e(TAG, "createHairDyeEffectId::color list size is different.");
      return Collections.emptyList();
    }

    // Blend strength is stored as a float and scaled by 100 and truncated to an int: 0.755 becomes
    // 75. createHairDyeResult divides by 100 again, so 75 goes back as 0.75.
    final EffectConfig effectConfig = EffectConfig.builder()
        .setHairDye(HairDyeEffectConfig.builder().setBlendStrength((int) (payload.j() * 100.0F))
            .setCoverageRatio(payload.i())
            .build())
        .build();

    final ws.e_2.a_2<EffectId> builder = ws.e_2.C(itemList.size());

    // Each EffectId carries the color's d() and e() values as product and SKU, plus a single item
    // with its value from j().
    for (int i = 0; i < itemList.size(); i++) {
      final mq.d1_2.j_2 item = itemList.get(i);
      final mq.t0_2.b_2 color = colorList.get(i);
      builder.h(EffectId.b(perfectEffect)
              .i(color.d())
              .l(color.e())
              .n(paletteGuid)
              .j(Collections.singletonList(item))
              .e(Collections.singletonList(item.j()))
              .a(effectConfig)
              .g());
    }

    return builder.l();
  }

  /**
   * Records the current time for the item's GUID in the database returned by YMKDatabase.c().
   */
  public static void updateItemTimestamp(EffectApplyResult.EffectItem item) {
    hq.a_2.h(YMKDatabase.c(), item.guid, System.currentTimeMillis());
  }

  /**
   * Produces the EffectIds of one effect from the current settings. When the mode's look GUID
   * passes zr.a_2.e, a single look-based ID is returned. Otherwise the product, SKU, pattern and
   * palette GUIDs are gathered per mode, and hair dye and earrings delegate to their own builders.
   * EYE_LASHES IDs whose SKU sub type maps to a different effect come back as an empty list.
   */
  public static List<EffectId> getEffectConfigIds(
      mq.z0_2 settings, PerfectEffect perfectEffect, os.a_2 beautyMode) {
    List<mq.d1_2.j_2> itemList;
    List<Integer> itemList2;
    final String lookGuid = EffectId.c(settings.u(beautyMode));

    // When settings.w rejects the effect's mode and sub type, both the item list and the value
    // list are empty but an ID is still built below.
    if (!settings.w(perfectEffect.beautyMode, perfectEffect.itemSubType)) {
      itemList = Collections.emptyList();
      itemList2 = Collections.emptyList();
    } else {
      // Contour items come per sub type from mq.p0_2.e, so highlight and contour layers get
      // separate item lists.
      if (perfectEffect.beautyMode == os.a_2.FACE_CONTOUR) {
        itemList = mq.p0_2.e(settings, perfectEffect.itemSubType);
      } else {
        itemList = settings.j(perfectEffect.beautyMode);
      }
      // The value list holds each item's j() in item order; an empty or null list (per yp.r_2.b)
      // is replaced by empty lists.
      if (!yp.r_2.b(itemList)) {
        itemList2 = new ArrayList<>();
        for (int i = 0; i < itemList.size(); i++) {
          itemList2.add(itemList.get(i).j());
        }
      } else {
        itemList = Collections.emptyList();
        itemList2 = Collections.emptyList();
      }
    }
    final Pair<List<mq.d1_2.j_2>, List<Integer>> pair = Pair.create(itemList, itemList2);

    final List<mq.d1_2.j_2> itemList3 = pair.first;
    final List<Integer> itemValueList = pair.second;

    // Look-based path: only the look GUID, items and values are set. Hair dye also gets an
    // EffectConfig built from its payload, and falls back to EffectConfig.DEFAULT when the payload
    // is missing.
    if (zr.a_2.e(lookGuid)) {
      final EffectId.a_2 builder = EffectId.b(perfectEffect)
          .d(lookGuid)
          .j(itemList3)
          .e(itemValueList);

      yp.q_2.c(TAG, "getEffectConfig::perfectEffect=" + perfectEffect);
      final EffectConfig effectConfig;
      if (perfectEffect.beautyMode == os.a_2.HAIR_DYE) {
        final mq.t0_2 payload = (mq.t0_2) settings.p(perfectEffect.beautyMode);
        if (payload != null) {
          effectConfig = EffectConfig.builder()
              .setHairDye(HairDyeEffectConfig.builder().setBlendStrength((int) (payload.j() * 100.0F))
                  .setCoverageRatio(payload.i())
                  .build())
              .build();
        } else {
          yp.q_2.e(TAG, "getEffectConfig::payload is null.");
          effectConfig = EffectConfig.DEFAULT;
        }
      } else {
        effectConfig = EffectConfig.DEFAULT;
      }

      return Collections.singletonList(builder.a(effectConfig).g());
    } else {
      final String productGuid;
      final String skuGuid;
      final String patternGuid;
      final String paletteGuid;

      // Contour GUIDs come per sub type from mq.p0_2, so highlight and contour each report their
      // own product, SKU, pattern and palette.
      if (beautyMode == os.a_2.FACE_CONTOUR) {
        productGuid = mq.p0_2.l(settings, perfectEffect.itemSubType);
        skuGuid = mq.p0_2.m(settings, perfectEffect.itemSubType);
        patternGuid = mq.p0_2.n(settings, perfectEffect.itemSubType);
        paletteGuid = mq.p0_2.j(settings, perfectEffect.itemSubType);
      } else if (beautyMode == os.a_2.EYE_SHADOW) {
        final mq.k0_2 payload = (mq.k0_2) settings.p(beautyMode);
        productGuid = settings.s(beautyMode);
        skuGuid = settings.t(beautyMode);
        // The pattern GUID is read from the first layer of the payload; without a payload it is
        // "".
        patternGuid = payload != null ? ((mq.k0_2.b_2) payload.b().get(0)).f() : "";
        paletteGuid = settings.o(beautyMode);
      } else if (beautyMode == os.a_2.LIP_LINER) {
        final mq.u0_2 payload = (mq.u0_2) settings.p(beautyMode);
        productGuid = settings.s(beautyMode);
        skuGuid = settings.t(beautyMode);
        patternGuid = payload != null ? ((mq.u0_2.b_2) payload.b().get(0)).f() : "";
        paletteGuid = settings.o(beautyMode);
      } else if (beautyMode == os.a_2.HAIR_DYE) {
        return createHairDyeEffectIds(settings, perfectEffect);
      } else if (beautyMode == os.a_2.EARRINGS) {
        return createEarringsEffectIds(settings, perfectEffect);
      } else if (beautyMode == os.a_2.BACKGROUND) {
        // Background uses "N/A" for SKU, pattern and palette, and takes the product GUID from the
        // payload when both it and its b() are present.
        final mq.e0 payload = (mq.e0) settings.p(beautyMode);
        productGuid = payload != null && payload.b() != null ? payload.b().a : "N/A";
        skuGuid = "N/A";
        patternGuid = "N/A";
        paletteGuid = "N/A";
      } else {
        productGuid = settings.s(beautyMode);
        skuGuid = settings.t(beautyMode);
        // The generic path takes the pattern GUID from settings.m when xr.a_2.c holds for the
        // mode, and from settings.o otherwise.
        if (xr.a_2.c(beautyMode)) {
          patternGuid = settings.m(beautyMode);
        } else {
          patternGuid = settings.o(beautyMode);
        }
        paletteGuid = "N/A";
      }

      final String encodedProductGuid = EffectId.c(productGuid);
      String encodedSkuGuid = EffectId.c(skuGuid);
      final String encodedPatternGuid = EffectId.c(patternGuid);
      final String encodedPaletteGuid = EffectId.c(paletteGuid);

      // When both product and SKU come out as "N/A", the SKU slot is filled from settings.m or
      // settings.o, with the choice reversed from the generic path above, or stays "N/A" when that
      // value is empty.
      if ("N/A".equals(encodedProductGuid) && "N/A".equals(encodedSkuGuid)) {
        final String guid = !xr.a_2.c(beautyMode)
            ? settings.m(beautyMode)
            : settings.o(beautyMode);
        encodedSkuGuid = !TextUtils.isEmpty(guid) ? guid : "N/A";
      }

      // EYE_LASHES settings hold one SKU but several PerfectEffects share the mode, so only the
      // effect that matches the SKU's sub type keeps the ID. When the SKU is unknown, only MASCARA
      // keeps it.
      if (beautyMode == os.a_2.EYE_LASHES) {
        final us.d_2<gr.a_2> sku = gr.c_2.k(encodedSkuGuid);

        if (sku.d()) {
          if (PerfectEffect.of(
                  beautyMode,
                  os.b_2.of(
                      beautyMode,
                      sku.c().b()))
              != perfectEffect) {
            return Collections.emptyList();
          }
        } else if (perfectEffect != PerfectEffect.MASCARA) {
          return Collections.emptyList();
        }
      }

      final EffectId.a_2 builder = EffectId.b(perfectEffect)
          .d(lookGuid)
          .i(encodedProductGuid)
          .l(encodedSkuGuid)
          .n(encodedPatternGuid)
          .p(encodedPaletteGuid)
          .j(itemList3)
          .e(itemValueList);

      return Collections.singletonList(builder.g());
    }
  }

  /**
   * Passes the current settings and dataSource.f().h() to syncFaceMakeup.
   */
  public static void syncFaceMakeupOf(MakeupCamInternal cam) {
    cam.liveCamSync.syncFaceMakeup(cam.settings, cam.dataSource.f().h());
  }

  /**
   * Only reshape modes that pass settings.v are included, each with its intensity normalised by
   * getValidIntensity.
   */
  public static Map collectReshapeIntensities(MakeupCamInternal cam) {
    final ws.f_2.a_2 builder = ws.f_2.d();
    for (ReshapeEffect effect : ReshapeEffect.values()) {
      final os.a_2 beautyMode = effect.beautyMode;
      if (cam.settings.v(beautyMode)) {
        builder.d(effect, effect.getValidIntensity(cam.settings.q(beautyMode)));
      }
    }
    return builder.c();
  }

  /**
   * Logs the mapped settings and starts downloadAndApplySkusInternal with the sequence numbers
   * captured when downloadAndApplySkus was called.
   */
  public static void onVtoSettingsMapped(
      MakeupCamInternal cam,
      int downloadSn,
      int applySn,
      EffectConfig effectConfig,
      DownloadCacheStrategy cacheStrategy,
      VtoApplier.ApplyCallback callback,
      com.renvivel.perfectlib.internal.a_2 cancelable,
      up.t_2 listener,
      List mappedVtoSettings) {
    yp.q_2.c(TAG,
        "[downloadAndApplySkus] vtoSettings are mapped. mappedVtoSettings=" + ws.h_2.n(mappedVtoSettings));
    cam.downloadAndApplySkusInternal(downloadSn, applySn, mappedVtoSettings, effectConfig, cacheStrategy, callback,
        cancelable, listener);
  }

  /**
   * Builds an EnumMap of PerfectEffect to intensity arrays for every active mode.
   * HIGHLIGHT_CONTOUR is skipped, HIGHLIGHT and CONTOUR read their own layers, and every other
   * effect reads its items from settings. Skin smoothing is always present, and teeth whitening is
   * present only when set.
   */
  public static Map getIntensitiesMap(
      mq.z0_2 settings, mq.x0_2 miscSettings) {
    final Map<PerfectEffect, int[]> map = new EnumMap<>(PerfectEffect.class);
    boolean eyeShadowDetected = false;

    for (PerfectEffect feature : PerfectEffect.values()) {
      if (!settings.v(feature.beautyMode)) {
        continue;
      }
      // Only the first EYE_LASHES effect that produces a value list is recorded; later ones share
      // the same mode and are skipped.
      if (feature.beautyMode == os.a_2.EYE_LASHES && eyeShadowDetected) {
        continue;
      }

      // Find key
      EffectId effectId = null;
      // For EYE_LASHES the key comes from the first ID of getEffectConfigIds, and an empty list
      // (SKU matching another lashes effect) skips the effect.
      if (feature.beautyMode == os.a_2.EYE_LASHES) {
        final List<EffectId> effectIds =
            getEffectConfigIds(settings, feature, feature.beautyMode);
        if (effectIds.isEmpty()) {
          continue;
        } else {
          effectId = effectIds.get(0);
        }
      }
      final List<mq.d1_2.j_2> itemList;
      switch (feature.itemSubType) {
        case HIGHLIGHT_CONTOUR:
          continue;
        case HIGHLIGHT:
          final mq.n0_2.b_2 layer1 = mq.p0_2.g(settings);
          itemList = mq.p0_2.d(layer1);
          break;
        case CONTOUR:
          final mq.n0_2.b_2 layer2 = mq.p0_2.c(settings);
          itemList = mq.p0_2.d(layer2);
          break;
        default:
          itemList = settings.j(feature.beautyMode);
      }
      // Each item's j() becomes one array entry in item order; an empty or null item list adds no
      // key.
      if (!yp.r_2.b(itemList)) {
        final int[] values = new int[itemList.size()];
        for (int i = 0; i < values.length; i++) {
          values[i] = itemList.get(i).j();
        }

        map.put(effectId != null ? effectId.a : feature, values);

        if (feature.beautyMode == os.a_2.EYE_LASHES) {
          map.put(effectId.a, values);
          eyeShadowDetected = true;
        } else {
          map.put(feature, values);
        }
      }
    }

    // A negative skin smoothing value is clamped to 0, so -5 becomes {0}, and the key is always
    // present.
    int skinSmoothIntensity = Math.max(miscSettings.h(), 0);
    map.put(PerfectEffect.SKIN_SMOOTH, new int[] {skinSmoothIntensity});

    Integer teethWhiteningValue = (Integer) settings.p(os.a_2.TEETH_WHITENER);
    if (teethWhiteningValue != null) {
      map.put(PerfectEffect.TEETH_WHITENING, new int[] {teethWhiteningValue});
    }

    return map;
  }

  /**
   * Only the first result item is synced; the list must not be empty.
   */
  public static void syncFirstItem(LiveCamSync liveCamSync, mq.z0_2 settings, List items) {
    liveCamSync.syncFeature((EffectApplyResult.EffectItem) items.get(0), settings);
  }

  public static void onSetIntensitiesComplete(VtoApplier.ApplyCallback callback) {
    yp.q_2.c(TAG, "[setIntensities] complete");
    callback.onSuccess(null);
  }

  /**
   * Logs the found GUIDs and starts downloadAndApplySkusInternal with the sequence numbers
   * captured when downloadAndApplySkus was called.
   */
  public static void onProductGuidsFound(
      MakeupCamInternal cam,
      int downloadSn,
      int applySn,
      EffectConfig effectConfig,
      DownloadCacheStrategy cacheStrategy,
      VtoApplier.ApplyCallback callback,
      com.renvivel.perfectlib.internal.a_2 cancelable,
      up.t_2 listener,
      List mappedVtoSettings) {
    yp.q_2.c(TAG,
        "[downloadAndApplySkus] product GUIDs are found. mappedVtoSettings=" + ws.h_2.n(mappedVtoSettings));
    cam.downloadAndApplySkusInternal(downloadSn, applySn, mappedVtoSettings, effectConfig, cacheStrategy, callback,
        cancelable, listener);
  }

  /**
   * A SkipCallbackException is only logged and the callback is not called; any other error is
   * logged and reported through onFailure.
   */
  public static void onSetIntensitiesError(VtoApplier.ApplyCallback callback, Throwable throwable) {
    if (throwable instanceof SkipCallbackException) {
      yp.q_2.d(TAG, "[setIntensities] task canceled.", throwable);
      return;
    }
    yp.q_2.f(TAG, "[setIntensities] failed", throwable);
    callback.onFailure(throwable);
  }

  /**
   * Chooses the mapping of one group of settings by its key mode. Contour, hair dye, earrings and
   * background groups are collected into a list (Y) and turned into a single result. Eye shadow
   * goes through V(1L) first. Every other mode is mapped element by element with the current
   * transition values.
   */
  public static jt.f_2 mapSettingGroup(
      mq.i_2 configFactory,
      mq.z0_2 settings,
      EffectConfig effectConfig,
      int transitionDurationMs,
      int transitionOffset,
      cu.a_2 group) {
    if (group.a0() == os.a_2.FACE_CONTOUR) {
      return group.M(kc_2.a()).Y().y(lc_2.a(configFactory, settings, group)).G();
    }
    if (group.a0() == os.a_2.EYE_SHADOW) {
      return group.V(1L).M(mc_2.a()).M(nc_2.a(configFactory, settings));
    }
    if (group.a0() == os.a_2.HAIR_DYE) {
      return group.Y().r(oc_2.a(configFactory, settings, effectConfig));
    }
    if (group.a0() == os.a_2.EARRINGS) {
      return group.Y().y(pc_2.a(configFactory, settings)).G();
    }
    if (group.a0() == os.a_2.BACKGROUND) {
      return group.Y().y(qc_2.a(configFactory)).G();
    }
    return group.F(sc_2.a(configFactory, settings, transitionDurationMs, transitionOffset));
  }

  public static void onLookApplied(String lookGuid, VtoApplier.DownloadAndApplyCallback callback) {
    yp.q_2.c(TAG, "[applyLookByGuid] Look applied. lookGuid=" + lookGuid);
    callback.onSuccess(null);
  }

  /**
   * Mirrors createHairDyeMaybe for (VtoSetting, SKU) pairs. A look pair found by ud_2 wins;
   * otherwise an empty list gives an empty stream and a single pair one result. Two or more pairs
   * become EffectIds with the given EffectConfig and then one merged hair dye result. The
   * single-pair paths pass a zero transition.
   */
  public static jt.f_2 createHairDyeSettingsMaybe(
      mq.i_2 configFactory, mq.z0_2 settings, EffectConfig effectConfig, List vtoSettingAndSkus) {
    final us.d_2 lookSetting = ws.h_2.o(vtoSettingAndSkus, ud_2.a());
    if (lookSetting.d()) {
      final Pair pair = (Pair) lookSetting.c();
      final VtoSetting vtoSetting = (VtoSetting) pair.first;
      return jt.h_2.x((gr.a_2) pair.second).f(settingResultTransformer(configFactory, settings, 0, 0, vtoSetting)).G();
    }
    final int size = vtoSettingAndSkus.size();
    if (size <= 0) {
      return jt.e_2.z();
    }
    if (size == 1) {
      final Pair pair = (Pair) vtoSettingAndSkus.get(0);
      final VtoSetting vtoSetting = (VtoSetting) pair.first;
      return jt.h_2.x((gr.a_2) pair.second).f(settingResultTransformer(configFactory, settings, 0, 0, vtoSetting)).G();
    }
    return jt.e_2.L(createHairDyeResult(configFactory,
        ws.c_2.w(vtoSettingAndSkus).G(vd_2.b(effectConfig)).B()));
  }

  public static void onSetReshapeIntensitiesComplete(VtoApplier.ApplyCallback callback) {
    yp.q_2.c(TAG, "[setReshapeIntensities] complete");
    callback.onSuccess(null);
  }

  /**
   * A SkipCallbackException is logged with the look GUID and the callback is not called; any other
   * error goes to onFailure.
   */
  public static void onApplyLookError(
      String lookGuid, VtoApplier.DownloadAndApplyCallback callback, Throwable throwable) {
    if (throwable instanceof SkipCallbackException) {
      yp.q_2.d(TAG, "[applyLookByGuid] task canceled. lookGuid=" + lookGuid, throwable);
      return;
    }
    yp.q_2.f(TAG, "[applyLookByGuid] onFailure. lookGuid=" + lookGuid, throwable);
    callback.onFailure(throwable);
  }

  /**
   * The EffectId counterpart of mapSettingGroup. Contour groups pass transformEffectIds on to the
   * contour builder. Modes in singleEffectModes are mapped element by element before the hair dye,
   * earrings and background checks, so a mode listed there never reaches those branches.
   */
  public static jt.f_2 mapEffectIdGroup(
      mq.i_2 configFactory,
      mq.z0_2 settings,
      boolean transformEffectIds,
      int transitionDurationMs,
      int transitionOffset,
      cu.a_2 group) {
    if (group.a0() == os.a_2.FACE_CONTOUR) {
      return group.Y().y(ib_2.a(configFactory, settings, group, transformEffectIds)).G();
    }
    if (group.a0() == os.a_2.EYE_SHADOW) {
      return group.V(1L).M(jb_2.a(configFactory, settings));
    }
    if (singleEffectModes.contains(group.a0())) {
      return group.M(lb_2.a(configFactory, settings, transitionDurationMs, transitionOffset));
    }
    if (group.a0() == os.a_2.HAIR_DYE) {
      return group.Y().r(mb_2.a(configFactory, settings));
    }
    if (group.a0() == os.a_2.EARRINGS) {
      return group.Y().y(nb_2.a(configFactory, settings)).G();
    }
    if (group.a0() == os.a_2.BACKGROUND) {
      return group.Y().y(ob_2.a(configFactory)).G();
    }
    return group.M(pb_2.a(configFactory, settings, transitionDurationMs, transitionOffset));
  }

  /**
   * Throws IllegalArgumentException when the SKU's earrings data does not list the pattern GUID;
   * productGuid only appears in the message.
   */
  public static void validatePatternGuid(
      String productGuid, String skuGuid, String patternGuid) {
    final PerfectEffect effect = PerfectEffect.EARRINGS;
    final gr.p_2.b_2 skuDetail = ((gr.p_2) gr.r_2.g(YMKDatabase.b(),
        skuGuid).c()).m();

    if (!skuDetail.earringsOrNail.patternGuids.contains(patternGuid)) {
      throw new IllegalArgumentException("Invalid patternGuid. effect=" + effect +
          ", productGuid=" + productGuid +
          ", skuGuid=" + skuGuid +
          ", patternGuid=" + patternGuid);
    }
  }

  public static void onSetReshapeIntensitiesError(VtoApplier.ApplyCallback callback, Throwable throwable) {
    if (throwable instanceof SkipCallbackException) {
      yp.q_2.d(TAG, "[setReshapeIntensities] task canceled.", throwable);
      return;
    }
    yp.q_2.f(TAG, "[setReshapeIntensities] failed", throwable);
    callback.onFailure(throwable);
  }

  /**
   * Defers creation to rf_2.a, so nothing is computed until the returned stream is subscribed.
   */
  public static jt.h_2<List<EffectId>> getEffectIdsObservable(
      Set<os.a_2> beautyModeSet,
      mq.z0_2 settings,
      mq.x0_2 miscSettings,
      nt.d_2<Runnable> onTaskCreated,
      boolean shouldProcessInBackground) {
    return jt.h_2
        .h(
            rf_2.a(
                beautyModeSet,
                settings,
                miscSettings,
                shouldProcessInBackground,
                onTaskCreated));
  }

  /**
   * The failure is posted through jp.a_2.e instead of calling onFailure directly on the current
   * thread.
   */
  public static void onMapSkusError(
      ws.e_2 vtoSettings, VtoApplier.ApplyCallback callback, Throwable throwable) {
    yp.q_2.f(TAG, "[downloadAndApplySkus] mapping SKUs failed. vtoSettings=" + ws.h_2.n(vtoSettings), throwable);
    jp.a_2.e(yb_2.a(callback, throwable));
  }

  /**
   * Settings are handled with fu.a_2.b() (U), filtered through jd_2, grouped by kd_2 and mapped
   * group by group with the current transition, then gathered into one list of results.
   */
  public static jt.h_2<List<EffectApplyResult>> buildSettingsObservable(
      mq.i_2 configFactory,
      mq.z0_2 settings,
      int transitionDurationMs,
      int transitionOffset,
      List<VtoSetting> vtoSettings,
      EffectConfig effectConfig) {
    return jt.e_2.I(vtoSettings)
        .U(fu.a_2.b())
        .M(jd_2.a())
        .J(kd_2.a())
        .C(ld_2.a(configFactory, settings, effectConfig, transitionDurationMs, transitionOffset))
        .Y();
  }

  public static void onGetEffectIdsError(VtoApplier.EffectIdCallback callback, Throwable throwable) {
    yp.q_2.f(TAG, "[getEffectIds] failed", throwable);
    callback.onFailure(throwable);
  }

  /**
   * Merges several hair dye EffectIds into one configuration. Colors are built from the IDs'
   * colors and items, and each color i gets the product c and SKU d of ID i. Blend strength and
   * coverage come only from the first ID's hair dye config. Every GUID field is set to "", and one
   * item per ID records its product GUID. An invalid configuration throws IllegalStateException.
   */
  public static EffectApplyResult createHairDyeResult(mq.i_2 configFactory, List<EffectId> effectIds) {
    final HairDyeEffectConfig hairDyeConfig = effectIds.get(0).l.getHairDye();
    final List colorGuids = ws.j_2.j(effectIds, xd.b());
    final List items = ws.j_2.j(effectIds, yd_2.b());
    // mq.t0_2.l must return at least as many colors as there are IDs, since colors.get(i) is read
    // for each ID.
    final List<mq.t0_2.b_2> colors = mq.t0_2.l(colorGuids, items);
    for (int i = 0; i < effectIds.size(); i++) {
      final mq.t0_2.b_2 color = colors.get(i);
      final EffectId effectId = effectIds.get(i);
      color.f(effectId.c);
      color.g(effectId.d);
    }
    final mq.t0_2 payload = new mq.t0_2.a_2()
        .h(colors)
        .k(hairDyeConfig.getBlendStrength() / 100.0F)
        .j(hairDyeConfig.getCoverageRatio())
        .d();
    final os.a_2 beautyMode = os.a_2.HAIR_DYE;
    final mq.i_2.c_2 config = configFactory.B(beautyMode)
        .F("")
        .B("")
        .D("")
        .t("")
        .v("")
        .j(items)
        .x(payload)
        .g();
    if (!config.a()) {
      throw new IllegalStateException("configuration is not valid");
    }
    final EffectApplyResult result = new EffectApplyResult(beautyMode, config);
    for (EffectId effectId : effectIds) {
      result.addItem(new EffectApplyResult.EffectItem(
          PerfectEffect.of(os.a_2.HAIR_DYE, os.b_2.NONE), effectId.c));
    }
    return result;
  }

  /**
   * Makeup IDs are grouped by jf_2 and each group mapped to results, while each reshape ID becomes
   * its own result. The reshape results are appended after the makeup results (t), and everything
   * is gathered into one list for mergeAllResults.
   */
  public static jt.h_2<List<EffectApplyResult>> buildEffectIdsObservable(
      mq.i_2 configFactory,
      mq.z0_2 settings,
      boolean transformEffectIds,
      Iterable<EffectId> effectIds,
      Iterable<ReshapeEffectId> reshapeEffects,
      int transitionDurationMs,
      int transitionOffset) {
    jt.e_2<EffectApplyResult> effectObservable = jt.e_2.I(effectIds)
        .J(jf_2.a())
        .C(lf_2.a(configFactory, settings, transformEffectIds, transitionDurationMs, transitionOffset));

    jt.e_2<EffectApplyResult> reshapeEffectObs = jt.e_2.I(reshapeEffects)
        .M(mf_2.a(configFactory));

    return effectObservable.t(reshapeEffectObs)
        .Y();
  }

  public static void onGetEffectIdsSuccess(VtoApplier.EffectIdCallback callback, List effectIds) {
    yp.q_2.c(TAG, "[getEffectIds] success");
    callback.onSuccess(effectIds);
  }

  /**
   * Rebuilds the eye shadow items from the ID's pattern, palette and sub palette GUIDs and its
   * values, with the eye shadow default from mq.z0_2.d as fallback. It then builds the result with
   * the ID's own intensities applied again.
   */
  public static EffectApplyResult createEyeShadowResult(
      mq.i_2 configFactory, mq.z0_2 settings, EffectId effectId) {
    final String paletteGuid = effectId.d;
    final String subPaletteGuid = effectId.e;
    final String patternGuid = effectId.f;
    final List<mq.d1_2.j_2> itemList = s1_2.x(patternGuid, paletteGuid, subPaletteGuid, effectId.i,
        mq.z0_2.d(os.a_2.EYE_SHADOW));
    return createEyeShadowPaletteResult(configFactory, settings, effectId.a, effectId.b, effectId.c, effectId.d,
        paletteGuid, subPaletteGuid, patternGuid, itemList, effectId.i);
  }

  /**
   * Converts the group through zd_2 into a list and builds one earrings result from it.
   */
  public static EffectApplyResult createEarringsResult(
      mq.i_2 configFactory, mq.z0_2 settings, List effectIds) {
    return createEarringsApplyResult(configFactory, settings,
        (List) jt.e_2.I(effectIds).M(zd_2.a()).W(xp.b_2.b()));
  }

  public static jt.j_2 futureToSingleSource(bt.d_2 task) {
    return xp.e_2.b(task, lp.a_2.ANY);
  }

  public static void onGetIntensitiesError(VtoApplier.IntensitiesCallback callback, Throwable throwable) {
    if (throwable instanceof SkipCallbackException) {
      yp.q_2.d(TAG, "[getIntensities] task canceled.", throwable);
      return;
    }
    yp.q_2.f(TAG, "[getIntensities] failed", throwable);
    callback.onFailure(throwable);
  }

  public static jt.j_2 futureAsSingle(bt.d_2 task) {
    return xp.e_2.b(task, lp.a_2.ANY);
  }

  /**
   * Gathers the group into a list before the sync step ec_2 runs on it.
   */
  public static jt.j_2 syncGroupResult(LiveCamSync liveCamSync, mq.z0_2 settings, cu.a_2 group) {
    return group.Y().l(ec_2.a(liveCamSync, settings));
  }

  public static void onGetIntensitiesComplete(VtoApplier.IntensitiesCallback callback, Map intensities) {
    yp.q_2.c(TAG, "[getIntensities] complete");
    callback.onSuccess(intensities);
  }

  /**
   * Modes in s1_2.a have no product data, so the ID passes through as is. Every other ID is
   * resolved by wr_2.e from its product and SKU and then rebuilt by qb_2.
   */
  public static jt.j_2 resolveEffectIdGuids(EffectId effectId) {
    if (s1_2.a.contains(effectId.a.beautyMode)) {
      return jt.h_2.x(effectId);
    }
    return wr_2.e(effectId.c, effectId.d).y(qb_2.a(effectId));
  }

  public static jt.j_2 syncResultSingle(LiveCamSync liveCamSync, mq.z0_2 settings, jt.h_2 resultSingle) {
    return resultSingle.y(ac_2.a(liveCamSync, settings));
  }

  /**
   * Look settings (zr.a_2.e on field a) pass through unchanged; other settings are resolved from
   * product b and SKU c.
   */
  public static jt.j_2 resolveSettingGuids(VtoSetting vtoSetting) {
    if (zr.a_2.e(vtoSetting.a)) {
      return jt.h_2.x(vtoSetting);
    }
    return wr_2.e(vtoSetting.b, vtoSetting.c).y(zb_2.a(vtoSetting));
  }

  /**
   * Checks the download sequence number before anything else. A group whose key is Boolean.TRUE is
   * collected into a list and downloaded in one step by ub_2; other groups are handled element by
   * element by wb_2 with the progress listener on downloadExecutor.
   */
  public static jt.j_2 downloadSettingGroup(
      MakeupCamInternal cam,
      int downloadSn,
      DownloadCacheStrategy cacheStrategy,
      com.renvivel.perfectlib.internal.a_2 cancelable,
      up.t_2 listener,
      cu.a_2 group) {
    cam.checkDownloadTaskSn(downloadSn);
    if ((Boolean) group.a0()) {
      return group.M(tb_2.a()).Y().z(cam.downloadExecutor).y(ub_2.a(cam, downloadSn, cacheStrategy, cancelable));
    }
    return group.P(cam.downloadExecutor).M(wb_2.a(cam, downloadSn, cacheStrategy, cancelable, listener)).Y();
  }

  public static void onGetProductIdsError(VtoApplier.ProductIdCallback callback, Throwable throwable) {
    if (throwable instanceof SkipCallbackException) {
      yp.q_2.d(TAG, "[getProductIds] task canceled.", throwable);
      return;
    }
    yp.q_2.f(TAG, "[getProductIds] failed", throwable);
    callback.onFailure(throwable);
  }

  /**
   * One configuration is returned as is, several are wrapped into a composite, and an empty list
   * throws IllegalArgumentException.
   */
  public static mq.i_2.c_2 combineConfigurations(List configs) {
    if (configs.size() == 1) {
      return (mq.i_2.c_2) configs.get(0);
    }
    if (configs.size() <= 1) {
      throw new IllegalArgumentException("No configuration can be applied.");
    }
    return new mq.i_2.e_2(configs);
  }

  public static jt.j_2 applyResolvedVtoSettings(
      MakeupCamInternal cam, int applySn, EffectConfig effectConfig, List vtoSettings) {
    return cam.applyVtoSettingsInternal(applySn, vtoSettings, effectConfig);
  }

  public static void onGetProductIdsSuccess(VtoApplier.ProductIdCallback callback, List productIds) {
    yp.q_2.c(TAG, "[getProductIds] success");
    callback.onSuccess(productIds);
  }

  public static mq.i_2.c_2 passConfiguration(mq.i_2.c_2 config) {
    return config;
  }

  /**
   * The apply sequence is checked right before dataSource.c, so a result from a superseded call
   * never reaches the renderer. After the apply, the output is mapped by hc_2 with the result.
   */
  public static jt.j_2 applyResult(MakeupCamInternal cam, int applySn, EffectApplyResult result) {
    cam.checkApplyTaskSn(applySn);
    return xp.e_2.b(cam.dataSource.c(result.config), lp.a_2.ANY).y(hc_2.a(result));
  }

  public static void onApplyEffectIdsSuccess(VtoApplier.ApplyCallback callback) {
    yp.q_2.c(TAG, "[applyEffectIds] success");
    callback.onSuccess(null);
  }

  /**
   * Orders contour IDs by the rank mq.p0_2.k assigns to each sub type: ranks 2 and 5 give -3, so
   * the first ID sorts ahead.
   */
  public static int compareContourOrder(mq.z0_2 settings, EffectId first, EffectId second) {
    return mq.p0_2.k(settings, first.a.itemSubType) - mq.p0_2.k(settings, second.a.itemSubType);
  }

  /**
   * Runs the look through xc_2 (apply with sequence check), moves to fu.a_2.b() and then maps the
   * output through yc_2 with the look GUID.
   */
  public static jt.j_2 applyLookSingle(
      MakeupCamInternal cam,
      int applySn,
      String lookGuid,
      VtoApplier.FunStickerActionHintCallback callback,
      jt.h_2 lookSingle) {
    return lookSingle.p(xc_2.a(cam, applySn, lookGuid, callback)).z(fu.a_2.b()).y(yc_2.a(cam, lookGuid));
  }

  public static void onGetReshapeEffectIdsError(VtoApplier.ReshapeEffectIdCallback callback, Throwable throwable) {
    if (throwable instanceof SkipCallbackException) {
      yp.q_2.d(TAG, "[getReshapeEffectIds] task canceled.", throwable);
      return;
    }
    yp.q_2.f(TAG, "[getReshapeEffectIds] failed", throwable);
    callback.onFailure(throwable);
  }

  public static void onApplyEffectIdsError(VtoApplier.ApplyCallback callback, Throwable throwable) {
    if (throwable instanceof SkipCallbackException) {
      yp.q_2.d(TAG, "[applyEffectIds] task canceled.", throwable);
      return;
    }
    yp.q_2.f(TAG, "[applyEffectIds] failed", throwable);
    callback.onFailure(throwable);
  }

  /**
   * Returns the raw task, which the caller must queue with dataSource.h, together with a future
   * that follows it through bg_2 (only when shouldProcessInBackground) and cg_2. Both steps run on
   * AsyncTask.THREAD_POOL_EXECUTOR.
   */
  public static Pair<Runnable, bt.c_2<List<ProductId>>> createProductIdsTask(
      Set<os.a_2> beautyModeSet, mq.z0_2 settings, boolean shouldProcessInBackground) {
    final bt.d_2 effectIdsTask = bt.d_2.a(ag_2.a(beautyModeSet, settings));
    return Pair.create(effectIdsTask,
        bt.b_2.i(shouldProcessInBackground
                ? bt.b_2.i(effectIdsTask, bg_2.b(), AsyncTask.THREAD_POOL_EXECUTOR)
                : effectIdsTask,
            cg_2.b(),
            AsyncTask.THREAD_POOL_EXECUTOR));
  }

  /**
   * Rejects a stale call first, then starts the look configuration on workExecutor and chains
   * dataSource.c onto it. The applied future is zipped with the fun sticker action, so the
   * returned stream finishes only when both are done.
   */
  public static jt.j_2 applyLook(
      MakeupCamInternal cam,
      int applySn,
      String lookGuid,
      VtoApplier.FunStickerActionHintCallback callback,
      mq.d1_2.i_2 look) {
    cam.checkApplyTaskSn(applySn);
    yp.q_2.c(TAG, "[applyLookTransform] Start apply. lookGuid=" + lookGuid);
    final bt.c_2 configFuture = createLookConfigurationFuture(cam.dataSource.d(), cam.dataSource.f().f(), look,
        cam.transitionDurationMs, cam.transitionOffset);
    final mq.a1_2 dataSource = cam.dataSource;
    final bt.q_2 applyFunction = zc_2.a(dataSource);
    final lp.a_2 executor = lp.a_2.ANY;
    final bt.c_2 appliedFuture = bt.b_2.j(configFuture, applyFunction, executor);
    // With the flag set, the look's own fun sticker action from xr.q_2.v is applied; otherwise the
    // fixed mq.r0_2.f action is used.
    final mq.r0_2 funStickerAction = cam.useRxPipeline ? xr.q_2.v(lookGuid) : mq.r0_2.f;
    return jt.h_2.I(xp.e_2.b(appliedFuture, executor), cam.applyFunStickerAction(funStickerAction, callback),
        ad_2.b());
  }

  public static void onGetReshapeEffectIdsComplete(VtoApplier.ReshapeEffectIdCallback callback, List effectIds) {
    yp.q_2.c(TAG, "[getReshapeEffectIds] complete");
    callback.onSuccess(effectIds);
  }

  /**
   * True when the VtoSetting's look field passes zr.a_2.e.
   */
  public static boolean isLookSettingPair(Pair vtoSettingAndSku) {
    return zr.a_2.e(((VtoSetting) vtoSettingAndSku.first).a);
  }

  /**
   * The returned task does nothing until queued; getIntensities hands it to dataSource.h.
   */
  public static bt.d_2<Map<PerfectEffect, int[]>> getIntensitiesObservable(
      mq.x0_2 miscSettings, mq.z0_2 settings) {
    return bt.d_2.a(qg_2.a(settings, miscSettings));
  }

  public static jt.j_2 applyVtoSettingsSingle(
      MakeupCamInternal cam, int applySn, List vtoSettings, EffectConfig effectConfig) {
    return cam.applyVtoSettingsInternal(applySn, vtoSettings, effectConfig);
  }

  /**
   * Pairs each setting with the SKU returned by s1_2.h.
   */
  public static Pair pairVtoSetting(VtoSetting vtoSetting) {
    return new Pair<>(vtoSetting, s1_2.h(vtoSetting));
  }

  public static bt.d_2<List<ReshapeEffectId>> getReshapeEffectIdsObservable(
      mq.z0_2 settings) {
    return bt.d_2.a(wf_2.a(settings));
  }

  public static jt.j_2 applyConfigurationSingle(MakeupCamInternal cam, int applySn, jt.h_2 configSingle) {
    return configSingle.p(fc_2.a(cam, applySn));
  }

  public static void onGetReshapeIntensitiesError(
      VtoApplier.ReshapeIntensitiesCallback callback, Throwable throwable) {
    if (throwable instanceof SkipCallbackException) {
      yp.q_2.d(TAG, "[getReshapeIntensities] task canceled.", throwable);
      return;
    }
    yp.q_2.f(TAG, "[getReshapeIntensities] failed", throwable);
    callback.onFailure(throwable);
  }

  /**
   * Reads the pair as (VtoSetting, SKU) and builds a sub-palette EffectId.
   */
  public static EffectId effectIdFromPair(Pair p) {
    return createSubPaletteEffectId((VtoSetting) p.first, (gr.a_2) p.second);
  }

  /**
   * Forgets the synced look GUID first, then builds a clear configuration for every mode in
   * mq.i_2.E and applies them as one composite. The composite is zipped with the fixed mq.r0_2.f
   * fun sticker action, so effects and sticker are cleared together.
   */
  public static jt.j_2 clearAllEffectsSingle(
      MakeupCamInternal cam, VtoApplier.FunStickerActionHintCallback callback) {
    cam.liveCamSync.clearLookGuid();
    final List<mq.i_2.c_2> configs = new ArrayList<>();
    for (os.a_2 beautyMode : mq.i_2.E) {
      configs.add(cam.dataSource.d().z(beautyMode));
    }
    return jt.h_2.I(xp.e_2.b(cam.dataSource.c(new mq.i_2.e_2(configs)), lp.a_2.ANY),
        cam.applyFunStickerAction(mq.r0_2.f, callback), rb_2.b());
  }

  public static void onGetReshapeIntensitiesComplete(
      VtoApplier.ReshapeIntensitiesCallback callback, Map intensities) {
    yp.q_2.c(TAG, "[getReshapeIntensities] complete");
    callback.onSuccess(intensities);
  }

  /**
   * Builds the background config with the payload at index 0 and one item keyed by the payload's
   * product GUID. An invalid configuration throws IllegalStateException.
   */
  public static EffectApplyResult createBackgroundResult(
      mq.i_2 configFactory, List<EffectId> effectIds) {
    PerfectEffect perfectEffect = PerfectEffect.BACKGROUND;
    mq.e0 payload = createBackgroundPayload(effectIds);

    final mq.i_2.c_2 config = configFactory.B(perfectEffect.beautyMode)
        .w(0, payload)
        .g();

    if (!config.a()) {
      throw new IllegalStateException("configuration is not valid");
    }

    EffectApplyResult result = new EffectApplyResult(perfectEffect.beautyMode, config);
    result.addItem(new EffectApplyResult.EffectItem(perfectEffect, payload.b().a));
    return result;
  }

  /**
   * Queues the task on dataSource.h before adapting the future, so the future can complete once
   * that task has run.
   */
  public static jt.j_2 runProductIdsTask(MakeupCamInternal cam, Runnable task, bt.c_2 productIdsFuture) {
    cam.dataSource.h(task);
    return xp.e_2.b(productIdsFuture, lp.a_2.ANY);
  }

  public static void onLookDownloadedAndApplied(String lookGuid, VtoApplier.DownloadAndApplyCallback callback) {
    yp.q_2.c(TAG, "[downloadAndApplyLookInternal] Look applied. lookGuid=" + lookGuid);
    callback.onSuccess(null);
  }

  /**
   * Passes a zero transition and zero intensity. The SKU and pattern GUIDs are passed in both the
   * palette and pattern slots and again in the SKU and sub-palette slots, and the items come from
   * the ID's list k.
   */
  public static EffectApplyResult createSingleResult(
      mq.i_2 configFactory, mq.z0_2 settings, EffectId effectId) {
    final PerfectEffect perfectEffect = effectId.a;
    final String lookGuid = effectId.b;
    final String productGuid = effectId.c;
    final String skuGuid = effectId.d;
    final String patternGuid = effectId.e;
    return createConfigResult(configFactory, settings, 0, 0, perfectEffect, lookGuid, productGuid, skuGuid,
        patternGuid, skuGuid, patternGuid, effectId.k, 0);
  }

  /**
   * createEarringsEffectId and toEarringsEffectId build the same ID from the setting's product b,
   * SKU c, pattern e, style f and parameter g.
   */
  public static EffectId createEarringsEffectId(Pair vtoSettingAndSku) {
    final VtoSetting vtoSetting = (VtoSetting) vtoSettingAndSku.first;
    return EffectId.b(PerfectEffect.of(os.a_2.EARRINGS, os.b_2.NONE))
        .i(vtoSetting.b)
        .l(vtoSetting.c)
        .n(vtoSetting.e)
        .t(vtoSetting.f)
        .c(vtoSetting.g)
        .g();
  }

  public static jt.j_2 applyConfiguration(MakeupCamInternal cam, mq.i_2.c_2 config) {
    return xp.e_2.b(cam.dataSource.c(config), lp.a_2.ANY);
  }

  /**
   * Builds the earrings payload, stores it in settings through xr.q_2.m before the config is
   * built, and adds one item per distinct product GUID. Example: a left and a right earring of the
   * same product yield one item.
   */
  public static EffectApplyResult createEarringsApplyResult(
      mq.i_2 configFactory, mq.z0_2 settings, List<EffectId> effectIds) {
    final PerfectEffect perfectEffect = PerfectEffect.EARRINGS;
    final mq.i0_2 payload = createEarringsPayload(effectIds);
    xr.q_2.m(settings, perfectEffect.beautyMode, payload);

    final mq.i_2.c_2 config = configFactory.B(perfectEffect.beautyMode)
        .x(payload)
        .g();

    if (!config.a()) {
      throw new IllegalStateException("configuration is not valid");
    }

    final EffectApplyResult result = new EffectApplyResult(perfectEffect.beautyMode, config);
    final Set<String> productGuidSet = new HashSet<>();
    for (mq.i0_2.a_2 earring : ws.h_2.k(payload.b, payload.c)) {
      if (!productGuidSet.contains(earring.a)) {
        productGuidSet.add(earring.a);
        result.addItem(new EffectApplyResult.EffectItem(perfectEffect, earring.a));
      }
    }
    return result;
  }

  /**
   * Like createSubPaletteEffectId but without the sub-palette mapping: the items from s1_2.e are
   * used as they are, and the ID carries the caller's EffectConfig.
   */
  public static EffectId createEffectIdWithConfig(EffectConfig effectConfig, Pair vtoSettingAndSku) {
    final VtoSetting vtoSetting = (VtoSetting) vtoSettingAndSku.first;
    final gr.a_2 sku = (gr.a_2) vtoSettingAndSku.second;
    final s1_2.a_2 setting = s1_2.e(vtoSetting, sku);
    final os.a_2 beautyMode = setting.a();
    final PerfectEffect perfectEffect = PerfectEffect.of(beautyMode, os.b_2.of(beautyMode, sku.b()));
    final String lookGuid = setting.b();
    final String productGuid = setting.h();
    final String paletteGuid = setting.c();
    final String patternGuid = setting.d();
    final List itemList = setting.g();
    final List itemValues = ws.j_2.j(itemList, wd_2.b());
    return EffectId.b(perfectEffect)
        .d(lookGuid)
        .i(productGuid)
        .l(paletteGuid)
        .n(patternGuid)
        .e(itemValues)
        .j(itemList)
        .a(effectConfig)
        .g();
  }

  public static jt.j_2 applyCompositeConfiguration(MakeupCamInternal cam, mq.i_2.e_2 config) {
    return xp.e_2.b(cam.dataSource.c(config), lp.a_2.ANY);
  }

  public static void onDownloadAndApplyLookError(
      String lookGuid, VtoApplier.DownloadAndApplyCallback callback, Throwable throwable) {
    if (throwable instanceof SkipCallbackException) {
      yp.q_2.d(TAG, "[downloadAndApplyLookInternal] task canceled. lookGuid=" + lookGuid, throwable);
      return;
    }
    yp.q_2.f(TAG, "[downloadAndApplyLookInternal] onFailure. lookGuid=" + lookGuid, throwable);
    callback.onFailure(throwable);
  }

  public static mq.i_2.c_2 sameConfiguration(mq.i_2.c_2 config) {
    return config;
  }

  /**
   * Copies the ID and replaces only its product and SKU with the resolved pair.
   */
  public static EffectId withResolvedGuids(EffectId effectId, tq.a_2.a_3 productSku) {
    return EffectId.a(effectId).i(productSku.a()).l(productSku.c()).g();
  }

  /**
   * Results are merged by ic_2 and applied on applyExecutor under the apply sequence check. The
   * configuration is then synced to LiveCam through qd_2 on fu.a_2.b().
   */
  public static jt.j_2 applyResultsSingle(
      MakeupCamInternal cam, boolean transformEffectIds, int applySn, jt.h_2 resultsSingle) {
    return resultsSingle.y(ic_2.a(cam, transformEffectIds))
        .z(cam.applyExecutor)
        .f(pd_2.b(cam, applySn))
        .z(fu.a_2.b())
        .f(qd_2.b(cam.liveCamSync, cam.settings));
  }

  /**
   * Without a pattern-selecting ID (ae_2) but with explicit left or right IDs, each explicit ID is
   * validated and placed on its side with pierced position 0, and no style GUID is set. Otherwise
   * the pattern ID, or failing that the first ID, picks the payload through getEarringsPayload by
   * its wearing style.
   */
  public static mq.i0_2 createEarringsPayload(List<EffectId> effectIds) {
    final us.d_2<EffectId> patternEffectId = ws.c_2.w(effectIds)
        .u(ae_2.a())
        .v();

    final List<EffectId> leftEarringIds = ws.c_2.w(effectIds)
        .u(be_2.a())
        .B();

    final List<EffectId> rightEarringIds = ws.c_2.w(effectIds)
        .u(ce_2.a())
        .B();

    if (!patternEffectId.d() && (!leftEarringIds.isEmpty() || !rightEarringIds.isEmpty())) {
      final List<mq.i0_2.a_2> left = new ArrayList<>();
      final List<mq.i0_2.a_2> right = new ArrayList<>();
      for (EffectId effectId : leftEarringIds) {
        validatePatternGuid(effectId.c, effectId.d, effectId.getPatternGuid());
        left.add(new mq.i0_2.a_2(effectId.c, effectId.d, effectId.getPatternGuid(), 0));
      }

      for (EffectId effectId : rightEarringIds) {
        validatePatternGuid(effectId.c, effectId.d, effectId.getPatternGuid());
        right.add(new mq.i0_2.a_2(effectId.c, effectId.d, effectId.getPatternGuid(), 0));
      }

      return new mq.i0_2(null, left, right);
    }

    // An empty list with no explicit side IDs fails at effectIds.get(0).
    final EffectId finalEffectId = patternEffectId.d() ?
        patternEffectId.c() :
        effectIds.get(0);

    return getEarringsPayload(
        finalEffectId.c,
        finalEffectId.d,
        EffectId.d(finalEffectId.getWearingStyleGuid()));
  }

  /**
   * Resolves the setting against its SKU and maps the sub-palette to item indices from s1_2.v; an
   * empty index list or item list throws IllegalArgumentException. Otherwise each index is turned
   * into an item through td_2.b(itemList), and each item's value through rd_2.b().
   */
  public static EffectId createSubPaletteEffectId(VtoSetting vtoSetting, gr.a_2 sku) {
    final s1_2.a_2 setting = s1_2.e(vtoSetting, sku);
    final os.a_2 beautyMode = setting.a();
    final PerfectEffect perfectEffect = PerfectEffect.of(
        beautyMode,
        os.b_2.of(
            beautyMode,
            sku.b()));

    final String lookGuid = setting.b();
    final String productGuid = setting.h();
    final String paletteGuid = setting.c();
    final String subPaletteGuid = setting.f();
    final String patternGuid = setting.d();
    final List<mq.d1_2.j_2> itemList = setting.g();

    final List<Integer> valueList = s1_2.v(paletteGuid, subPaletteGuid);
    if (valueList.isEmpty() || itemList.isEmpty()) {
      throw new IllegalArgumentException(
          "Invalid sub-palette GUID. paletteGuid=" + paletteGuid +
              ", subPaletteGuid=" + subPaletteGuid);
    }

    // A single -1 value means that every palette item is used.
    final ws.e_2 newItemList;
    if (valueList.size() == 1 && valueList.get(0).intValue() == -1) {
      newItemList = ws.e_2.G(itemList);
    } else {
      newItemList = ws.c_2.w(valueList).G(td_2.b(itemList)).B();
    }

    final ws.e_2 itemValueList = ws.c_2.w(newItemList)
        .G(rd_2.b())
        .B();

    final EffectId.a_2 builder = EffectId.b(perfectEffect)
        .d(lookGuid)
        .i(productGuid)
        .l(paletteGuid)
        .n(subPaletteGuid)
        .p(patternGuid)
        .e(itemValueList)
        .j(newItemList);
    return builder.g();
  }

  /**
   * With makeup and sticker both present, the clear composite and the empty sticker action are
   * zipped; with makeup only, just the composite is applied; with sticker only, just the action.
   * Neither flag throws AssertionError.
   */
  public static jt.j_2 clearEffectsSingle(
      MakeupCamInternal cam,
      boolean hasMakeupEffects,
      boolean hasFunSticker,
      List makeupEffects,
      VtoApplier.FunStickerActionHintCallback callback) {
    if (hasMakeupEffects && hasFunSticker) {
      final mq.a1_2 dataSource = cam.dataSource;
      return jt.h_2.I(xp.e_2.b(dataSource.c(createClearConfigurations(dataSource.d(), cam.settings, makeupEffects)),
          lp.a_2.ANY), cam.applyFunStickerAction(mq.r0_2.f, callback), sb_2.b());
    }
    if (hasMakeupEffects) {
      final mq.a1_2 dataSource = cam.dataSource;
      return xp.e_2.b(dataSource.c(createClearConfigurations(dataSource.d(), cam.settings, makeupEffects)),
          lp.a_2.ANY);
    }
    if (!hasFunSticker) {
      throw new AssertionError("Should not be here.");
    }
    return cam.applyFunStickerAction(mq.r0_2.f, callback);
  }

  public static void onClearAllEffectsSuccess(VtoApplier.ApplyCallback callback) {
    yp.q_2.c(TAG, "[clearAllEffects] success");
    callback.onSuccess(null);
  }

  public static EffectApplyResult identityResult(EffectApplyResult result) {
    return result;
  }

  public static jt.j_2 mapSkuToResult(
      VtoSetting vtoSetting,
      mq.i_2 configFactory,
      mq.z0_2 settings,
      int transitionDurationMs,
      int transitionOffset,
      jt.h_2 skuSingle) {
    return skuSingle.y(jc_2.a(vtoSetting, configFactory, settings, transitionDurationMs, transitionOffset));
  }

  public static void onDownloadAndApplySkusError(
      List vtoSettings, VtoApplier.ApplyCallback callback, Throwable throwable) {
    if (throwable instanceof SkipCallbackException) {
      yp.q_2.d(TAG, "[downloadAndApplySkusInternal] task canceled. vtoSettings=" + ws.h_2.n(vtoSettings),
          throwable);
      return;
    }
    yp.q_2.f(TAG, "[downloadAndApplySkusInternal] onFailure. vtoSettings=" + ws.h_2.n(vtoSettings), throwable);
    callback.onFailure(throwable);
  }

  public static void onClearAllEffectsError(VtoApplier.ApplyCallback callback, Throwable throwable) {
    yp.q_2.f(TAG, "[clearAllEffects] failed", throwable);
    callback.onFailure(throwable);
  }

  /**
   * Merges with clearUnapplied equal to transformEffectIds, so a transform call also clears every
   * mode in mq.i_2.E that got no result.
   */
  public static EffectApplyResult mergeAllResults(
      MakeupCamInternal cam, boolean transformEffectIds, List results) {
    return mergeResults(mq.i_2.E, cam.dataSource.d(), results, transformEffectIds);
  }

  /**
   * The task is passed to onTaskCreated before the future is adapted. When running in the
   * background, the result is chained through gb_2 on workExecutor.
   */
  public static jt.j_2 createEffectIdsSingle(
      Set beautyModeSet,
      mq.z0_2 settings,
      mq.x0_2 miscSettings,
      boolean shouldProcessInBackground,
      nt.d_2 onTaskCreated) {
    final bt.d_2 effectIdsTask = bt.d_2.a(fb_2.a(beautyModeSet, settings, miscSettings));
    final bt.c_2 resultFuture = shouldProcessInBackground
        ? bt.b_2.i(effectIdsTask, gb_2.b(), workExecutor)
        : effectIdsTask;
    onTaskCreated.accept(effectIdsTask);
    return xp.e_2.b(resultFuture, lp.a_2.ANY);
  }

  /**
   * Asks the background table whether the product GUID is present; a null product GUID throws
   * NullPointerException from Objects.requireNonNull.
   */
  public static boolean isBackgroundEffect(EffectId effectId) {
    final uq.b_2 backgroundDao = uq.b_2.d;
    final SQLiteDatabase database = YMKDatabase.b();
    final String productGuid = effectId.c;
    Objects.requireNonNull(productGuid);
    return backgroundDao.t(database, productGuid, true);
  }

  /**
   * Resolves the setting with its SKU and derives the PerfectEffect from the SKU's sub type. Eye
   * shadow goes to the palette builder without intensities; every other mode goes to
   * createConfigResult with the transition and the setting's intensity.
   */
  public static EffectApplyResult createSettingResult(
      VtoSetting vtoSetting,
      mq.i_2 configFactory,
      mq.z0_2 settings,
      int transitionDurationMs,
      int transitionOffset,
      gr.a_2 sku) {
    final s1_2.a_2 setting = s1_2.e(vtoSetting, sku);
    final os.a_2 beautyMode = setting.a();
    final String lookGuid = setting.b();
    final String productGuid = setting.h();
    final String paletteGuid = setting.c();
    final String patternGuid = setting.d();
    final String skuGuid = setting.e();
    final String subPaletteGuid = setting.f();
    final List<mq.d1_2.j_2> itemList = setting.g();
    final PerfectEffect perfectEffect = PerfectEffect.of(beautyMode, os.b_2.of(beautyMode, sku.b()));
    final int intensity = setting.i();
    if (beautyMode == os.a_2.EYE_SHADOW) {
      return createEyeShadowPaletteResult(configFactory, settings, perfectEffect, lookGuid, productGuid, skuGuid,
          paletteGuid, subPaletteGuid, patternGuid, itemList, null);
    }
    return createConfigResult(configFactory, settings, transitionDurationMs, transitionOffset, perfectEffect,
        lookGuid, productGuid, paletteGuid, patternGuid, skuGuid, subPaletteGuid, itemList, intensity);
  }

  /**
   * Starts from the pair's SKU and applies the setting's result transformer with the given
   * transition.
   */
  public static jt.j_2 mapSettingPair(
      mq.i_2 configFactory,
      mq.z0_2 settings,
      int transitionDurationMs,
      int transitionOffset,
      Pair vtoSettingAndSku) {
    final VtoSetting vtoSetting = (VtoSetting) vtoSettingAndSku.first;

    return jt.h_2.x((gr.a_2) vtoSettingAndSku.second)
        .f(settingResultTransformer(
            configFactory,
            settings,
            transitionDurationMs,
            transitionOffset,
            vtoSetting));
  }

  /**
   * Submits the task to workExecutor at once and returns it as the future, so the configuration
   * starts building before any caller subscribes.
   */
  public static bt.c_2<mq.i_2.c_2> createLookConfigurationFuture(
      mq.i_2 configFactory,
      mq.z0_2 settings,
      mq.d1_2.i_2 look,
      int transitionDurationMs,
      int transitionOffset) {
    final bt.d_2 configTask = bt.d_2.a(kf_2.a(
        look, settings, configFactory, transitionDurationMs, transitionOffset));
    workExecutor.execute(configTask);
    return configTask;
  }

  /**
   * Takes items from every result, but config only from the first result per mode that is still in
   * beautyModeSet; results of other modes, UNDEFINED included, add items only. With
   * clearUnapplied, modes left without a result get clear configurations, placed ahead of the
   * applied ones. Example: two eye shadow results keep only the first config but both item lists.
   */
  public static EffectApplyResult mergeResults(
      Set<os.a_2> beautyModeSet,
      mq.i_2 configFactory,
      List<EffectApplyResult> results,
      boolean clearUnapplied) {
    final Collection appliedConfigs = new ArrayList<>();
    final List configs = new ArrayList<>();
    final Collection<EffectApplyResult.EffectItem> items = new ArrayList<>();
    final Set<os.a_2> remainingModes = EnumSet.copyOf(beautyModeSet);
    for (EffectApplyResult result : results) {
      items.addAll(result.items);
      if (remainingModes.remove(result.mode)) {
        appliedConfigs.add(result.config);
      }
    }
    if (clearUnapplied) {
      configs.addAll(ws.b_2.f(remainingModes, od_2.b(configFactory)));
    }
    configs.addAll(appliedConfigs);
    final mq.i_2.e_2 compositeConfig = new mq.i_2.e_2(configs);
    final EffectApplyResult merged = new EffectApplyResult(os.a_2.UNDEFINED, compositeConfig);
    merged.addItems(items);
    return merged;
  }

  /**
   * Returns the same transformer that applyResultsSingle uses for its final step.
   */
  public static jt.k_2<EffectApplyResult, mq.i_2.c_2> liveCamSyncTransformer(
      LiveCamSync liveCamSync, mq.z0_2 settings) {
    return qd_2.b(liveCamSync, settings);
  }

  /**
   * The failure is posted through jp.a_2.e instead of calling onFailure directly.
   */
  public static void onFindProductGuidsError(
      ws.e_2 vtoSettings, VtoApplier.ApplyCallback callback, Throwable throwable) {
    yp.q_2.f(TAG,
        "[downloadAndApplySkus] find product GUIDs failed. copiedVtoSettings=" + ws.h_2.n(vtoSettings), throwable);
    jp.a_2.e(xb_2.a(callback, throwable));
  }

  public static EffectId toEffectId(Pair copiedVtoSetting) {
    return createSubPaletteEffectId((VtoSetting) copiedVtoSetting.first, (gr.a_2) copiedVtoSetting.second);
  }

  /**
   * The reshape value b is the whole payload of the mode's configuration, and no items are added.
   */
  public static EffectApplyResult createReshapeResult(mq.i_2 configFactory, ReshapeEffectId reshapeEffectId) {
    final os.a_2 beautyMode = reshapeEffectId.a.beautyMode;
    return new EffectApplyResult(beautyMode, configFactory.B(beautyMode).x(reshapeEffectId.b).g());
  }

  public static jt.k_2<gr.a_2, EffectApplyResult> settingResultTransformer(
      mq.i_2 configFactory,
      mq.z0_2 settings,
      int transitionDurationMs,
      int transitionOffset,
      VtoSetting vtoSetting) {
    return md_2.b(vtoSetting, configFactory, settings, transitionDurationMs, transitionOffset);
  }

  /**
   * True when the ID's look field b passes zr.a_2.e.
   */
  public static boolean isLookEffectId(EffectId effectId) {
    return zr.a_2.e(effectId.b);
  }

  /**
   * Same logic as resolveSettingGuids, finishing with tc_2 instead of zb_2.
   */
  public static jt.j_2 resolveSettingGuidsForApply(VtoSetting vtoSetting) {
    if (zr.a_2.e(vtoSetting.a)) {
      return jt.h_2.x(vtoSetting);
    }
    return wr_2.e(vtoSetting.b, vtoSetting.c).y(tc_2.a(vtoSetting));
  }

  public static EffectApplyResult backgroundResultOf(mq.i_2 configFactory, List effectIds) {
    return createBackgroundResult(configFactory, effectIds);
  }

  /**
   * Receives the resolved IDs as the last argument and forwards everything to
   * applyEffectIdsInternal.
   */
  public static jt.m_2 applyEffectIdsCompletable(
      MakeupCamInternal cam,
      int applySn,
      boolean transformEffectIds,
      List reshapeEffects,
      int transitionDurationMs,
      int transitionOffset,
      VtoApplier.FunStickerActionHintCallback callback,
      Iterable effectIds) {
    return cam.applyEffectIdsInternal(applySn, transformEffectIds, effectIds, reshapeEffects, transitionDurationMs,
        transitionOffset, callback);
  }

  public static boolean isNotFunSticker(PerfectEffect perfectEffect) {
    return perfectEffect != PerfectEffect.FUN_STICKER;
  }

  public static mq.e0 createBackgroundPayload(List<EffectId> effectIds) {
    PerfectEffect perfectEffect = PerfectEffect.BACKGROUND;
    us.d_2<EffectId> backgroundEffectId = ws.c_2.w(effectIds)
        .u(fe_2.a())
        .v();

    // An ID list without a background match throws IllegalArgumentException.
    if (!backgroundEffectId.d()) {
      throw new IllegalArgumentException("No background data in db. effect=" + perfectEffect);
    }

    final String inputSkuGuid = backgroundEffectId.c().c;
    final List<String> inputSkuGuids = Collections.singletonList(inputSkuGuid);

    // Element 0 of the lookup is used, so a product GUID with no row fails here.
    final uq.a_2 dbPayload = (uq.a_2) uq.b_2.d.r(YMKDatabase.b(),
        inputSkuGuids).get(0);

    final ur.a_2.a_3 infoPayload = dbPayload.b();

    final mq.e0.c_2 configBuilder;
    if (infoPayload != null) {
      final Configuration.ImageSource imageSource = Configuration.ImageSource.FILE;
      final String bgFile = iq.a_2.e(imageSource, infoPayload.makeup.background.get(0).imageUrl);
      final String fgFile = iq.a_2.e(imageSource, infoPayload.makeup.foreground.get(0).imageUrl);
      final String payloadBgFile = uq.a_2.c(bgFile).replace("file://", "");
      final String payloadBgFileHash = uq.a_2.a(bgFile);
      final String payloadFgFileHash = uq.a_2.a(fgFile);

      final List<mq.e0.b_2> payloadFgList = new ArrayList<>();
      final List<mq.e0.b_2> payloadBgList = new ArrayList<>();
      payloadBgList.add(new mq.e0.b_2(
          payloadBgFileHash,
          infoPayload.makeup.background.get(0).alignMode,
          infoPayload.makeup.background.get(0).animated ? "animated" : "static",
          infoPayload.makeup.background.get(0).bestDisplayFrame
      ));
      payloadFgList.add(new mq.e0.b_2(
          payloadFgFileHash,
          infoPayload.makeup.foreground.get(0).alignMode,
          !infoPayload.makeup.foreground.get(0).animated ? "static" : "animated",
          infoPayload.makeup.foreground.get(0).bestDisplayFrame
      ));

      configBuilder = new mq.e0.c_2()
          .a(new mq.e0.a_2(
              dbPayload.guid,
              payloadBgFile,
              "",
              0,
              payloadFgList,
              payloadBgList));
    } else {
      configBuilder = new mq.e0.c_2()
          .a(new mq.e0.a_2(
              dbPayload.guid,
              dbPayload.rootFolder,
              dbPayload.data,
              dbPayload.version,
              dbPayload.g(),
              dbPayload.i()));
    }

    return configBuilder.b();
  }

  /**
   * Modes in s1_2.a accept only skin smoother and teeth whitener, each built from its first value;
   * any other such mode throws UnsupportedOperationException. For the rest, modes passing xr.a_2.c
   * swap the roles of SKU d and pattern e, and eyewear uses the SKU record's model GUID when
   * present.
   */
  public static EffectApplyResult createEffectIdResult(
      mq.i_2 configFactory,
      mq.z0_2 settings,
      int transitionDurationMs,
      int transitionOffset,
      EffectId effectId) {
    final os.a_2 beautyMode = effectId.a.beautyMode;
    if (s1_2.a.contains(beautyMode)) {
      final os.a_2 featureMode = effectId.a.beautyMode;
      switch (featureMode) {
        case SKIN_SMOOTHER:
        case TEETH_WHITENER:
          return new EffectApplyResult(featureMode, configFactory.B(featureMode).x(effectId.i.get(0)).g());
        default:
          throw new UnsupportedOperationException("Unsupported feature=" + featureMode);
      }
    }
    final String lookGuid = effectId.b;
    final boolean patternMajor = xr.a_2.c(beautyMode);
    final String paletteGuid = patternMajor ? effectId.e : effectId.d;
    String patternGuid;
    if (patternMajor) {
      patternGuid = effectId.d;
      final PerfectEffect perfectEffect = effectId.a;
      if (perfectEffect == PerfectEffect.EYEWEAR || perfectEffect == PerfectEffect.EYEWEAR_3D) {
        final String modelGuid = ((gr.p_2) gr.r_2.g(YMKDatabase.b(), effectId.d).c()).n();
        if (!TextUtils.isEmpty(modelGuid)) {
          patternGuid = modelGuid;
        }
      }
    } else {
      patternGuid = effectId.e;
    }
    final mq.d1_2.l_2 palette = xr.b_2.K(paletteGuid);
    List itemList;
    // Look IDs read their items from the look; other IDs read them from the palette, and an empty
    // eye contact list gets one placeholder item.
    if (zr.a_2.e(lookGuid)) {
      itemList = s1_2.z(beautyMode, lookGuid);
    } else {
      itemList = xr.q_2.g(palette);
    }
    final int defaultIntensity = mq.z0_2.d(beautyMode);
    if (beautyMode == os.a_2.EYE_CONTACT && itemList.isEmpty()) {
      itemList = Collections.singletonList(new mq.d1_2.j_2(0));
    }
    // Applies the ID's values to the items, using the mode's default from mq.z0_2.d where none are
    // given.
    nq.g_2.b(itemList, effectId.i, defaultIntensity);
    final int intensity = xr.b_2.A(patternGuid, paletteGuid);
    // Any intensity outside 0..100 becomes 0: 150 becomes 0, while 40 stays 40.
    final int validIntensity = intensity >= 0 && intensity <= 100 ? intensity : 0;
    return createConfigResult(configFactory, settings, transitionDurationMs, transitionOffset, effectId.a,
        lookGuid, effectId.c, paletteGuid, patternGuid, effectId.d, effectId.e, itemList, validIntensity);
  }

  /**
   * Forwards to applyEffectIdsInternal with the list of IDs.
   */
  public static jt.m_2 applyEffectIdListsCompletable(
      MakeupCamInternal cam,
      int applySn,
      boolean transformEffectIds,
      List effectIds,
      List reshapeEffects,
      int transitionDurationMs,
      int transitionOffset,
      VtoApplier.FunStickerActionHintCallback callback) {
    return cam.applyEffectIdsInternal(applySn, transformEffectIds, effectIds, reshapeEffects, transitionDurationMs,
        transitionOffset, callback);
  }

  public static EffectId toEarringsEffectId(Pair vtoSettingAndSku) {
    final VtoSetting vtoSetting = (VtoSetting) vtoSettingAndSku.first;

    return EffectId.b(PerfectEffect.of(os.a_2.EARRINGS, os.b_2.NONE))
        .i(vtoSetting.b)
        .l(vtoSetting.c)
        .n(vtoSetting.e)
        .t(vtoSetting.f)
        .c(vtoSetting.g)
        .g();
  }

  /**
   * Logs and reports success with a null value.
   */
  public static void onClearEffectsSuccess(VtoApplier.ApplyCallback callback) {
    yp.q_2.c(TAG, "[clearEffects] success");
    callback.onSuccess(null);
  }

  /**
   * Builds the apply result of a single effect.
   *
   * @param transitionDurationMs transition duration in milliseconds
   * @param transitionOffset transition play offset
   */
  public static EffectApplyResult createConfigResult(
      mq.i_2 configFactory,
      mq.z0_2 settings,
      int transitionDurationMs,
      int transitionOffset,
      PerfectEffect perfectEffect,
      String lookGuid,
      String productGuid,
      String paletteGuid,
      String patternGuid,
      String skuGuid,
      String subPaletteGuid,
      List<mq.d1_2.j_2> itemList,
      int intensity) {

    // Every effect starts with the same context holding its GUIDs and transition; the branches
    // below add mode-specific data before the payload is built.
    os.a_2 beautyMode = perfectEffect.beautyMode;
    final mq.i_2.c0_2.a_2 configContext = new mq.i_2.c0_2.a_2()
        .c(beautyMode)
        .O(lookGuid)
        .M(productGuid)
        .N(skuGuid)
        .I(paletteGuid)
        .K(patternGuid)
        .F("")
        .E(transitionDurationMs)
        .D(transitionOffset);

    if (beautyMode == os.a_2.EYE_BROW) {
      s1_2.o0(configContext, patternGuid, paletteGuid);
    } else if (beautyMode == os.a_2.FACE_CONTOUR) {
      s1_2.p0(
          configContext,
          lookGuid,
          productGuid,
          patternGuid,
          paletteGuid,
          subPaletteGuid,
          itemList,
          perfectEffect.itemSubType,
          false,
          Collections.emptyList(),
          settings);
    } else if (beautyMode == os.a_2.LIP_LINER) {
      s1_2.P0(configContext, patternGuid, paletteGuid, subPaletteGuid, itemList);
    } else if (beautyMode == os.a_2.HAIR_DYE) {
      s1_2.q0(configContext, lookGuid, patternGuid, paletteGuid, itemList);
    } else if (beautyMode == os.a_2.SKIN_TONER) {
      s1_2.r0(configContext, itemList);
    } else if (beautyMode == os.a_2.REAL_3D_EYEWEAR) {
      // For 3D eyewear the pattern is replaced by the SKU record's model GUID read from the
      // database.
      configContext.K(((gr.p_2) gr.r_2.g(YMKDatabase.b(),
          skuGuid).c()).n());
    } else if (beautyMode == os.a_2.BLUSH) {
      s1_2.n0(configContext, paletteGuid);
    }
    final Object extraPayload = xr.q_2.c(configContext.a());

    final mq.i_2.d_2 configBuilder;

    // A contour payload goes into its own builder and is stored in settings through xr.q_2.n, with
    // no palette, pattern or items.
    if (beautyMode == os.a_2.FACE_CONTOUR && extraPayload instanceof mq.n0_2) {
      configBuilder = configFactory.B(beautyMode)
          .F(lookGuid)
          .x(extraPayload);

      xr.q_2.n(settings, os.a_2.FACE_CONTOUR, (mq.n0_2) extraPayload);
    } else {
      // For eyewear the mode follows the payload's type: mq.g0_2 gives CUBE_EYEWEAR and mq.c1_2
      // gives REAL_3D_EYEWEAR; with neither, eyeWearMode.f is given the requested mode.
      if (beautyMode == os.a_2.CUBE_EYEWEAR || beautyMode == os.a_2.REAL_3D_EYEWEAR) {
        final us.d_2 eyeWearMode;
        if (extraPayload instanceof mq.g0_2) {
          eyeWearMode = us.d_2.e(os.a_2.CUBE_EYEWEAR);
        } else if (extraPayload instanceof mq.c1_2) {
          eyeWearMode = us.d_2.e(os.a_2.REAL_3D_EYEWEAR);
        } else {
          eyeWearMode = us.d_2.a();
        }
        beautyMode = (os.a_2) eyeWearMode.f(beautyMode);
      }

      configBuilder = configFactory.B(beautyMode)
          .v(patternGuid)
          .t(paletteGuid)
          .j(itemList)
          .x(extraPayload)
          .y(intensity)
          .F(lookGuid)
          .B(productGuid)
          .D(skuGuid);

      // The built payload from p(0) is written back into settings under the final mode, so later
      // settings reads return this effect.
      xr.q_2.l(settings, beautyMode, configBuilder.p(0));
    }

    final mq.i_2.c_2 config = configBuilder.g();

    if (!config.a()) {
      throw new IllegalStateException("configuration is not valid");
    }

    final EffectApplyResult result = new EffectApplyResult(beautyMode, config);

    // The item takes its feature key from the PerfectEffect but its mode from the possibly
    // replaced eyewear mode.
    result.addItem(new EffectApplyResult.EffectItem(perfectEffect.a, beautyMode, productGuid));

    return result;
  }

  /**
   * Runs the item sync pipeline (bc_2, cc_2, then a sync per item through dc_2) and then returns
   * the result's configuration unchanged.
   */
  public static mq.i_2.c_2 syncAndGetConfiguration(
      LiveCamSync liveCamSync, mq.z0_2 settings, EffectApplyResult result) {
    jt.e_2.I(result.items).y(bc_2.a()).J(cc_2.a()).F(dc_2.a(liveCamSync, settings)).d(xp.c_2.a());
    return result.config;
  }

  /**
   * Converts the group through ee_2 into a list and builds the background result from it.
   */
  public static EffectApplyResult createBackgroundResultFromGroup(mq.i_2 configFactory, List effectIds) {
    return createBackgroundResult(configFactory,
        (List) jt.e_2.I(effectIds).M(ee_2.a()).W(xp.b_2.b()));
  }

  public static void onClearEffectsError(VtoApplier.ApplyCallback callback, Throwable throwable) {
    yp.q_2.f(TAG, "[clearEffects] failed", throwable);
    callback.onFailure(throwable);
  }

  public static EffectApplyResult eyeShadowResultOf(
      mq.i_2 configFactory, mq.z0_2 settings, EffectId effectId) {
    return createEyeShadowResult(configFactory, settings, effectId);
  }

  /**
   * Records the apply time of the look and syncs the look to LiveCam.
   */
  public static mq.i_2.c_2 updateLookTimestamp(
      MakeupCamInternal cam, String lookGuid, mq.i_2.c_2 config) {
    // Written to the database returned by YMKDatabase.c() before the sync, and the configuration
    // passes through unchanged.
    hq.a_2.h(YMKDatabase.c(), lookGuid, System.currentTimeMillis());
    cam.liveCamSync.syncLook(lookGuid);
    return config;
  }

  /**
   * Builds a palette-based result for modes where xr.a_2.c is false, and throws
   * IllegalArgumentException for the others. Items come from the palette, the ID's values are
   * applied, and the intensity passed on is 0.
   */
  public static EffectApplyResult createPaletteResult(
      mq.i_2 configFactory,
      mq.z0_2 settings,
      int transitionDurationMs,
      int transitionOffset,
      EffectId effectId) {
    final os.a_2 beautyMode = effectId.a.beautyMode;
    if (xr.a_2.c(beautyMode)) {
      throw new IllegalArgumentException(
          "Pattern major feature unsupported. Maybe use the wrong condition? beautyMode=" + beautyMode);
    }
    final String paletteGuid = effectId.d;
    final String patternGuid = effectId.f;
    final List<mq.d1_2.j_2> itemList = xr.q_2.g(xr.b_2.K(paletteGuid));
    final int defaultIntensity = mq.z0_2.d(beautyMode);
    nq.g_2.b(itemList, effectId.i, defaultIntensity);
    return createConfigResult(configFactory, settings, transitionDurationMs, transitionOffset, effectId.a,
        effectId.b, effectId.c, paletteGuid, patternGuid, effectId.d, effectId.e, itemList, 0);
  }

  /**
   * True when the ID has a non-empty pattern GUID and an EarringParameter whose flag a is false;
   * hasPatternWithFlag is the same test with the flag true.
   */
  public static boolean hasPatternWithoutFlag(EffectId effectId) {
    if (!TextUtils.isEmpty(EffectId.d(effectId.getPatternGuid()))) {
      final VtoSetting.Parameter parameter = effectId.m;
      if (parameter instanceof EarringParameter && !((EarringParameter) parameter).a) {
        return true;
      }
    }
    return false;
  }

  /**
   * Builds one eye shadow layer per sub-palette index. With a single -1 index, every palette item
   * becomes a layer; otherwise each index picks an item.
   */
  public static EffectApplyResult createEyeShadowPaletteResult(
      mq.i_2 configFactory,
      mq.z0_2 settings,
      PerfectEffect perfectEffect,
      String lookGuid,
      String productGuid,
      String skuGuid,
      String paletteGuid,
      String subPaletteGuid,
      String patternGuid,
      List<mq.d1_2.j_2> itemList,
      List<Integer> intensities) {

    final os.a_2 beautyMode = perfectEffect.beautyMode;
    final List<Integer> valueList = s1_2.v(paletteGuid, subPaletteGuid);
    if (valueList.isEmpty() || itemList.isEmpty()) {
      throw new IllegalArgumentException(
          "Invalid sub-palette GUID. paletteGuid=" + paletteGuid +
              ", subPaletteGuid=" + subPaletteGuid);
    }

    final List<mq.d1_2.j_2> newItemList = new ArrayList<>();
    final List<mq.k0_2.b_2> itemLayers = new ArrayList<>();

    // A single -1 value means that every palette item is used.
    if (valueList.size() == 1 && valueList.get(0).intValue() == -1) {
      for (int i = 0; i < itemList.size(); i++) {
        newItemList.add(new mq.d1_2.j_2(itemList.get(i)));
        // uniqueId is the same as index here.
        itemLayers.add(new mq.k0_2.b_2(patternGuid, paletteGuid, subPaletteGuid, i, i, itemList));
      }
    } else {
      for (int i = 0; i < valueList.size(); i++) {
        int itemIndex = valueList.get(i).intValue();
        // An index outside the item list falls back to its position i, or to 0 when i is also out
        // of range. Example: indices [2, 7, 1] with three items pick items 2, 1 and 1.
        if (itemIndex < 0 || itemIndex >= itemList.size()) {
          if (i < itemList.size()) {
            itemIndex = i;
          } else {
            itemIndex = 0;
          }
        }
        newItemList.add(new mq.d1_2.j_2(itemList.get(itemIndex)));
        // The layer keeps both the chosen item index and its position i, so a fallback index still
        // shows where the layer sits.
        itemLayers.add(new mq.k0_2.b_2(patternGuid, paletteGuid, subPaletteGuid, itemIndex, i, itemList));
      }
    }

    // Intensities are optional: null keeps the copied items as they are, and createSettingResult
    // passes null.
    if (intensities != null) {
      nq.g_2.b(newItemList, intensities, mq.z0_2.d(os.a_2.EYE_SHADOW));
    }

    final mq.i_2.c0_2.a_2 configContext = new mq.i_2.c0_2.a_2()
        .c(beautyMode)
        .O(lookGuid)
        .M(productGuid)
        .N(skuGuid)
        .I(paletteGuid)
        .K(patternGuid)
        .c(beautyMode)
        .r(itemLayers);

    final Object extraPayload = xr.q_2.c(configContext.a());

    final mq.i_2.d_2 configBuilder = configFactory.B(beautyMode)
        .v(patternGuid)
        .t(paletteGuid)
        .j(newItemList)
        .x(extraPayload)
        .B(productGuid)
        .D(skuGuid);

    // The built payload is written back into settings before the config is validated.
    xr.q_2.l(settings, beautyMode, configBuilder.p(0));

    final mq.i_2.c_2 config = configBuilder.g();

    if (!config.a()) {
      throw new IllegalStateException("configuration is not valid");
    }

    final EffectApplyResult result = new EffectApplyResult(beautyMode, config);

    result.addItem(new EffectApplyResult.EffectItem(perfectEffect, productGuid));

    return result;
  }

  /**
   * Builds the reshape composite with the current config factory.
   */
  public static mq.i_2.c_2 reshapeConfigurationOf(MakeupCamInternal cam, Map intensities) {
    return buildReshapeConfiguration(cam.dataSource.d(), intensities);
  }

  public static EffectApplyResult toEyeShadowResult(
      mq.i_2 configFactory, mq.z0_2 settings, EffectId effectId) {
    return createEyeShadowResult(configFactory, settings, effectId);
  }

  /**
   * Maps the pair's SKU i() value to a beauty mode through xr.a_2.e.
   */
  public static os.a_2 beautyModeOfPair(Pair vtoSettingAndSku) {
    return xr.a_2.e(((gr.a_2) vtoSettingAndSku.second).i());
  }

  /**
   * Builds the contour result from the group's key mode without transforming the IDs.
   */
  public static EffectApplyResult contourResultOf(
      mq.i_2 configFactory, mq.z0_2 settings, cu.a_2 group, List effectIds) {
    return createContourResult(configFactory, settings, (os.a_2) group.a0(), effectIds, false);
  }

  public static mq.i_2.c_2 identityConfiguration(mq.i_2.c_2 config) {
    return config;
  }

  /**
   * updateSettingGuids and copySettingWithGuids both copy the setting and replace only the product
   * and SKU GUIDs.
   */
  public static VtoSetting updateSettingGuids(VtoSetting vtoSetting, tq.a_2.a_3 productSku) {
    return VtoSetting.builder(vtoSetting).setProductGuid(productSku.a()).setSkuGuid(productSku.c()).build();
  }

  public static void onNothingCleared(VtoApplier.ApplyCallback callback) {
    callback.onSuccess(null);
  }

  /**
   * Builds the contour result from the group's key mode, passing transformEffectIds on to s1_2.p0.
   */
  public static EffectApplyResult transformedContourResultOf(
      mq.i_2 configFactory, mq.z0_2 settings, cu.a_2 group, boolean transformEffectIds, List effectIds) {
    return createContourResult(configFactory, settings, (os.a_2) group.a0(), effectIds, transformEffectIds);
  }

  public static mq.i_2.c_2 buildConfiguration(mq.i_2.d_2 configBuilder) {
    return configBuilder.g();
  }

  /**
   * True when the setting's look field passes zr.a_2.e.
   */
  public static Boolean isLookVtoSetting(VtoSetting vtoSetting) {
    return zr.a_2.e(vtoSetting.a);
  }

  public static void onMappingFailed(VtoApplier.ApplyCallback callback, Throwable throwable) {
    callback.onFailure(throwable);
  }

  public static EffectApplyResult earringsResultOf(mq.i_2 configFactory, mq.z0_2 settings, List effectIds) {
    return createEarringsApplyResult(configFactory, settings, effectIds);
  }

  /**
   * Each entry must have a non-null intensity, checked by us.e_2.n, and is then validated by
   * checkAndGetValidIntensity; the raw intensity, not the checked value, goes into the
   * configuration.
   */
  public static mq.i_2.c_2 buildReshapeConfiguration(mq.i_2 configFactory,
      Map<ReshapeEffect, Integer> reshapeEffectsIntensities) {

    final List<mq.i_2.c_2> configs = new ArrayList<>();
    for (Map.Entry<ReshapeEffect, Integer> entry : reshapeEffectsIntensities.entrySet()) {
      final ReshapeEffect reshapeEffect = entry.getKey();
      final os.a_2 reshapeMode = reshapeEffect.beautyMode;
      final Integer intensity = entry.getValue();
      us.e_2.n(intensity != null, "effect " + reshapeEffect + " doesn't have intensity");

      reshapeEffect.checkAndGetValidIntensity(intensity, "newIntensity of " + reshapeEffect);

      configs.add(configFactory.B(reshapeMode).x(intensity).g());
    }
    return new mq.i_2.e_2(configs);
  }

  public static Integer toItemValue(mq.d1_2.j_2 item) {
    return item.j();
  }

  /**
   * True only when the pattern GUID is non-empty and the parameter is an EarringParameter with
   * flag a set.
   */
  public static boolean hasPatternWithFlag(EffectId effectId) {
    if (!TextUtils.isEmpty(EffectId.d(effectId.getPatternGuid()))) {
      final VtoSetting.Parameter parameter = effectId.m;
      if (parameter instanceof EarringParameter && ((EarringParameter) parameter).a) {
        return true;
      }
    }
    return false;
  }

  /**
   * Merges every contour ID into a single payload builder. Each ID's item records the layers
   * present after its own merge, so a later ID's item also carries layers from earlier IDs. The
   * final payload is stored in settings through xr.q_2.n before validation.
   */
  public static EffectApplyResult createContourResult(
      mq.i_2 configFactory,
      mq.z0_2 settings,
      os.a_2 beautyMode,
      List<EffectId> effectIds,
      boolean transformEffectIds) {
    final mq.n0_2.a_2 payloadBuilder = new mq.n0_2.a_2();
    final Collection<EffectApplyResult.EffectItem> items = new ArrayList<>();
    for (EffectId effectId : effectIds) {
      final String lookGuid = effectId.b;
      final String productGuid = effectId.c;
      final String paletteGuid = effectId.d;
      final String patternGuid = effectId.f;
      final String subPaletteGuid = effectId.e;
      final mq.i_2.c0_2.a_2 configContext = new mq.i_2.c0_2.a_2()
          .c(beautyMode)
          .O(lookGuid)
          .I(paletteGuid)
          .K(patternGuid)
          .F("");
      s1_2.p0(configContext, lookGuid, productGuid, patternGuid, paletteGuid, subPaletteGuid,
          s1_2.x(patternGuid, paletteGuid, subPaletteGuid, effectId.i, 50), effectId.a.itemSubType,
          transformEffectIds, effectId.i, settings);
      final Object extraPayload = xr.q_2.c(configContext.a());
      // A non-contour payload adds nothing to the builder, but the item still records the current
      // layers.
      if (extraPayload instanceof mq.n0_2) {
        final mq.n0_2 contourPayload = (mq.n0_2) extraPayload;
        contourPayload.h();
        payloadBuilder.e(contourPayload);
      }
      final List<mq.n0_2.b_2> layers = new ArrayList<>();
      final mq.n0_2 currentPayload = payloadBuilder.b();
      final mq.n0_2.b_2 firstLayer = currentPayload.g();
      if (firstLayer != null) {
        layers.add(firstLayer);
      }
      final mq.n0_2.b_2 secondLayer = currentPayload.e();
      if (secondLayer != null) {
        layers.add(secondLayer);
      }
      items.add(new EffectApplyResult.EffectItem(effectId.a, productGuid, layers));
    }
    final mq.n0_2 payload = payloadBuilder.b();
    final mq.i_2.d_2 configBuilder = configFactory.B(beautyMode).x(payload);
    xr.q_2.n(settings, os.a_2.FACE_CONTOUR, payload);
    final mq.i_2.c_2 config = configBuilder.g();
    if (!config.a()) {
      throw new IllegalStateException("configuration is not valid");
    }
    final EffectApplyResult result = new EffectApplyResult(beautyMode, config);
    result.addItems(items);
    return result;
  }

  /**
   * When clearing one contour sub type while contour is active, the other layer is kept and the
   * config is rebuilt from it. Example: clearing HIGHLIGHT while both layers exist keeps CONTOUR
   * only. When both layers go, or the mode is not active, the mode is fully cleared.
   */
  public static mq.i_2.c_2 createClearConfiguration(
      mq.i_2 configFactory, mq.z0_2 settings, PerfectEffect feature) {
    lp.e_2.b();
    final os.a_2 modeToClear = feature.beautyMode;
    final os.a_2 modeToCheckFirst = os.a_2.FACE_CONTOUR;

    if (modeToClear == modeToCheckFirst && settings.v(modeToClear)) {
      mq.n0_2.b_2 highlight = mq.p0_2.g(settings);
      if (highlight != null && highlight.d() == feature.itemSubType) {
        highlight = null;
      }
      mq.n0_2.b_2 contour = mq.p0_2.c(settings);
      if (contour != null && contour.d() == feature.itemSubType) {
        contour = null;
      }
      if (highlight != null || contour != null) {
        mq.n0_2 newPayload = new mq.n0_2.a_2()
            .d(highlight)
            .a(contour)
            .c(mq.p0_2.f(settings))
            .b();
        return configFactory.B(modeToCheckFirst).x(newPayload).g();
      }
    }

    return configFactory.z(feature.beautyMode);
  }

  public static List intensityItemsOf(
      MakeupCamInternal cam, Map<PerfectEffect, int[]> intensities) {
    return buildIntensityItems(cam.dataSource.d(), cam.settings, intensities);
  }

  public static void onDownloadAndApplySkusSuccess(VtoApplier.ApplyCallback callback) {
    yp.q_2.c(TAG, "[downloadAndApplySkusInternal] Sku applied.");
    callback.onSuccess(null);
  }

  public static VtoSetting copySettingWithGuids(VtoSetting vtoSetting, tq.a_2.a_3 productSku) {
    return VtoSetting.builder(vtoSetting).setProductGuid(productSku.a()).setSkuGuid(productSku.c()).build();
  }

  /**
   * Maps each effect to its clear configuration through xe_2, gathers them into one list, and
   * combines them through ye_2.
   */
  public static mq.i_2.c_2 createClearConfigurations(
      mq.i_2 configFactory, mq.z0_2 settings, Iterable<PerfectEffect> perfectEffects) {
    return (mq.i_2.c_2) jt.e_2.I(perfectEffects)
        .M(xe_2.a(configFactory, settings))
        .Y()
        .y(ye_2.a())
        .d();
  }

  /**
   * IDs whose look field b is not "N/A" are expanded by s1_2.s into several ProductIds; the others
   * become one ProductId each.
   */
  public static List toProductIds(List effectIds) {
    final ws.e_2.a_2<ProductId> builder = ws.e_2.B();

    for (EffectId effectId : (List<EffectId>) effectIds) {
      if (!"N/A".equals(effectId.b)) {
        builder.j(s1_2.s(effectId));
        continue;
      }
      builder.h(new ProductId(effectId));
    }

    return builder.l();
  }

  public static void onProductGuidLookupFailed(VtoApplier.ApplyCallback callback, Throwable throwable) {
    callback.onFailure(throwable);
  }

  /**
   * The sequence check runs before the download, and the SKU is fetched by the setting's product
   * GUID b with NORMAL priority and the progress listener.
   */
  public static gr.a_2 downloadSkuGuids(
      MakeupCamInternal cam,
      int downloadSn,
      DownloadCacheStrategy cacheStrategy,
      com.renvivel.perfectlib.internal.a_2 cancelable,
      up.t_2 listener,
      VtoSetting vtoSetting) {

    cam.checkDownloadTaskSn(downloadSn);
    return qp.c_2.d(s1_2.M(vtoSetting.b,
        cacheStrategy,
        cam.imageSource,
        cancelable,
        up.s_2.c_2.NORMAL,
        listener)
            .E());
  }

  public static mq.i_2.c_2 clearConfigurationOf(mq.i_2 configFactory, os.a_2 beautyMode) {
    return configFactory.z(beautyMode);
  }

  /**
   * Only active reshape modes are included, and an intensity that getValidIntensity turns into 0
   * is left out.
   */
  public static List createReshapeEffectIds(mq.z0_2 settings) {
    final ws.e_2.a_2<ReshapeEffectId> builder = ws.e_2.B();

    for (ReshapeEffect effect : ReshapeEffect.values()) {
      final os.a_2 beautyMode = effect.beautyMode;

      if (settings.v(beautyMode)) {
        final int intensity = effect.getValidIntensity(settings.q(beautyMode));
        if (intensity != 0) {
          builder.h(new ReshapeEffectId(effect, intensity));
        }
      }
    }
    return builder.l();
  }

  /**
   * True when the wearing style GUID passed through EffectId.d is non-empty.
   */
  public static boolean hasWearingStyle(EffectId effectId) {
    return !TextUtils.isEmpty(EffectId.d(effectId.getWearingStyleGuid()));
  }

  // Throws SkipCallbackException when a newer apply task has been started.
  public final void checkApplyTaskSn(int expectedApplyTaskSN) {
    // Reads the counter once, so a call that starts after the read is caught only by a later
    // check.
    final int currentApplyTaskSN = applyTaskSn.get();
    if (currentApplyTaskSN != expectedApplyTaskSN) {
      throw new SkipCallbackException(
          "currentApplyTaskSN(" + currentApplyTaskSN + ") != expectedApplyTaskSN(" + expectedApplyTaskSN + ")"
          );
    }
  }

  /**
   * Same check as checkApplyTaskSn, for the download counter.
   */
  public final void checkDownloadTaskSn(int expectedDownloadTaskSN) {
    final int currentDownloadTaskSN = downloadTaskSn.get();
    if (currentDownloadTaskSN != expectedDownloadTaskSN) {
      throw new SkipCallbackException(
          "currentDownloadTaskSN(" + currentDownloadTaskSN + ") != expectedDownloadTaskSN(" + expectedDownloadTaskSN + ")");
    }
  }

  /**
   * Only durationInMS is range-checked, and a negative value fails us.e_2.n; offset is stored as
   * given.
   */
  public final void setLipstickTransition(int durationInMS, int offset) {
    lp.e_2.a();
    makeupCam.r();

    us.e_2.n(durationInMS >= 0, "durationInMS can't less than 0");
    yp.q_2.c(TAG, "setLipstickTransition");

    this.transitionDurationMs = durationInMS;
    this.transitionOffset = offset;
  }

  /**
   * Settings are grouped by me_2 and downloaded group by group. The results are gathered into a
   * list and applied on applyExecutor through pe_2 with the apply sequence number, and success or
   * failure is reported through qe_2 and re_2.
   */
  public final void downloadAndApplySkusInternal(
      int downloadSn,
      int applySn,
      List<VtoSetting> vtoSettings,
      EffectConfig effectConfig,
      DownloadCacheStrategy cacheStrategy,
      VtoApplier.ApplyCallback callback,
      com.renvivel.perfectlib.internal.a_2 cancelable,
      up.t_2 listener) {
    yp.q_2.c(TAG, "[downloadAndApplySkusInternal] Start download. vtoSettings=" + ws.h_2.n(vtoSettings));
    final mt.b_2 disposable = jt.e_2.I(vtoSettings)
        .J(me_2.a())
        .F(ne_2.a(this, downloadSn, cacheStrategy, cancelable, listener))
        .Y()
        .z(applyExecutor)
        .p(pe_2.a(this, applySn, vtoSettings, effectConfig))
        .z(lt.a_2.a())
        .C(qe_2.a(callback), re_2.a(vtoSettings, callback));
    makeupCam.f.c(disposable);
  }

  /**
   * Fun sticker IDs are split from makeup IDs, and only the first fun sticker ID's value g is
   * used. With no sticker and no transform, a ready mq.r0_2.f is used without calling
   * applyFunStickerAction; with transform, the sticker is cleared. The apply and the action are
   * zipped, so completion waits for both.
   */
  public final jt.a_2 applyEffectIdsInternal(
      int applySn,
      boolean transformEffectIds,
      Iterable<EffectId> effectIds,
      Iterable<ReshapeEffectId> reshapeEffects,
      int transitionDurationMs,
      int transitionOffset,
      VtoApplier.FunStickerActionHintCallback callback) {
    final Collection<EffectId> makeupEffectIds = new ArrayList<>();
    final List<EffectId> funStickerEffectIds = new ArrayList<>();
    for (EffectId effectId : effectIds) {
      if (effectId.a != PerfectEffect.FUN_STICKER) {
        makeupEffectIds.add(effectId);
        continue;
      }
      funStickerEffectIds.add(effectId);
    }
    final jt.h_2 applySingle = buildEffectIdsObservable(dataSource.d(), settings, transformEffectIds,
        makeupEffectIds, reshapeEffects, transitionDurationMs, transitionOffset)
        .f(nd_2.b(this, transformEffectIds, applySn));
    final jt.h_2 actionSingle;
    if (!funStickerEffectIds.isEmpty()) {
      final mq.r0_2 funStickerAction = xr.q_2.i(funStickerEffectIds.get(0).g, true);
      actionSingle = applyFunStickerAction(funStickerAction, callback);
    } else if (!transformEffectIds) {
      actionSingle = jt.h_2.x(mq.r0_2.f);
    } else {
      actionSingle = applyFunStickerAction(mq.r0_2.f, callback);
    }
    return jt.h_2.I(applySingle, actionSingle, if__2.b()).w();
  }

  /**
   * Clears one effect through clearEffects with a one-element list.
   */
  public final void clearSingleEffect(PerfectEffect feature,
      VtoApplier.ApplyCallback callback, VtoApplier.FunStickerActionHintCallback callback1) {
    clearEffects(Collections.singletonList(feature), callback, callback1);
  }

  /**
   * Neither sequence counter is touched, so a pending apply may still reach dataSource.c after the
   * clear.
   */
  public final void clearAllEffects(VtoApplier.ApplyCallback callback,
      VtoApplier.FunStickerActionHintCallback callback1) {
    lp.e_2.a();
    makeupCam.r();
    Objects.requireNonNull(callback, "callback can't be null");

    yp.q_2.c(TAG, "clearAllEffects");

    final mt.b_2 disposable = jt.h_2.h(af_2.a(
        this, callback1))
        .D(fu.a_2.b())
        .z(lt.a_2.a())
        .C(bf_2.a(callback),
            cf_2.a(callback));
    makeupCam.f.c(disposable);
  }

  /**
   * Transition values are read from the fields when this method is called. Results are merged
   * without clearing other modes and applied under the apply sequence check.
   */
  public final jt.h_2<mq.i_2.c_2> applyVtoSettingsInternal(
      int applySn, List<VtoSetting> vtoSettings, EffectConfig effectConfig) {
    return buildSettingsObservable(dataSource.d(), settings, transitionDurationMs, transitionOffset, vtoSettings,
        effectConfig).f(nd_2.b(this, false, applySn));
  }

  /**
   * The configuration is built by kg.a on applyExecutor and applied through lg_2; no sequence
   * number is taken.
   */
  public final void setReshapeIntensities(
      Map<ReshapeEffect, Integer> intensities, VtoApplier.ApplyCallback callback) {
    lp.e_2.a();
    makeupCam.r();
    Objects.requireNonNull(intensities, "intensities can't be null");
    Objects.requireNonNull(callback, "callback can't be null");
    yp.q_2.c(TAG, "[setReshapeIntensities] start");
    final mt.b_2 disposable = jt.h_2.t(kg.a(this, intensities))
        .D(applyExecutor)
        .p(lg_2.a(this))
        .z(lt.a_2.a())
        .C(mg_2.a(callback), ng_2.a(callback));
    makeupCam.f.c(disposable);
  }

  /**
   * The task created inside is handed to dataSource through of_2.a, and PerfectLib.j.h decides
   * whether the work is chained onto workExecutor.
   */
  public final void getEffectIds(VtoApplier.EffectIdCallback callback) {
    lp.e_2.a();
    makeupCam.r();
    Objects.requireNonNull(callback, "effectIdCallback can't be null");
    final Set<os.a_2> beautyModeSet = mq.i_2.E;
    final mq.z0_2 currentSettings = this.settings;
    final mq.w0_2 miscSettings = dataSource.f();
    final mt.b_2 disposable = getEffectIdsObservable(beautyModeSet, currentSettings, miscSettings,
        of_2.a(dataSource), PerfectLib.j.h)
        .D(fu.a_2.b())
        .z(lt.a_2.a())
        .C(pf_2.a(callback), qf_2.a(callback));
    makeupCam.f.c(disposable);
  }

  /**
   * The hint chain is subscribed here on its own, while the action stream itself is returned for
   * the caller to combine.
   */
  public final jt.h_2<mq.r0_2> applyFunStickerAction(
      mq.r0_2 funStickerApplyAction, VtoApplier.FunStickerActionHintCallback callback) {
    final jt.h_2 actionObservable = xp.e_2.b(dataSource.f()
        .R(funStickerApplyAction), lp.a_2.ANY);

    final jt.h_2 hintObservable = actionObservable
        .s(vf_2.a())
        .M(gg_2.a())
        .A(rg_2.a())
        .M(kb_2.a())
        .Y()
        .z(lt.a_2.a());
    hintObservable.b(xp.d_2.a(vb_2.a(callback)));

    return actionObservable;
  }

  /**
   * The intensity task is queued on dataSource.h, and its future is adapted to deliver the map or
   * the error to the callback.
   */
  public final void getIntensities(VtoApplier.IntensitiesCallback callback) {
    lp.e_2.a();
    makeupCam.r();
    Objects.requireNonNull(callback, "intensitiesCallback can't be null");
    yp.q_2.c(TAG, "[getIntensities] start");
    final bt.d_2 intensitiesTask = getIntensitiesObservable(dataSource.f(), settings);
    dataSource.h(intensitiesTask);
    final mt.b_2 disposable = xp.e_2.b(intensitiesTask, lp.a_2.ANY)
        .z(lt.a_2.a())
        .C(og_2.a(callback), pg_2.a(callback));
    makeupCam.f.c(disposable);
  }

  /**
   * The product ID task is queued by xf_2 through runProductIdsTask when the stream is subscribed,
   * not beforehand.
   */
  public final void getProductIds(VtoApplier.ProductIdCallback callback) {
    lp.e_2.a();
    makeupCam.r();
    Objects.requireNonNull(callback, "productIdCallback can't be null");
    final Pair pair = createProductIdsTask(mq.i_2.E, settings, PerfectLib.j.h);
    final mt.b_2 disposable = jt.h_2.h(xf_2.a(this, (Runnable) pair.first, (bt.c_2) pair.second))
        .z(lt.a_2.a())
        .C(yf_2.a(callback), zf_2.a(callback));
    makeupCam.f.c(disposable);
  }

  /**
   * The reshape ID task is queued on dataSource.h before the stream wraps it.
   */
  public final void getReshapeEffectIds(VtoApplier.ReshapeEffectIdCallback callback) {
    lp.e_2.a();
    makeupCam.r();
    Objects.requireNonNull(callback, "reshapeEffectIdCallback can't be null");
    yp.q_2.c(TAG, "[getReshapeEffectIds] start");
    final bt.d_2 reshapeEffectIdsTask = bt.d_2.a(wf_2.a(settings));
    dataSource.h(reshapeEffectIdsTask);
    final mt.b_2 disposable = jt.h_2.h(sf_2.a(reshapeEffectIdsTask))
        .z(lt.a_2.a())
        .C(tf_2.a(callback), uf_2.a(callback));
    makeupCam.f.c(disposable);
  }

  /**
   * The task reads this instance's settings when it runs, not when it is created.
   */
  public final void getReshapeIntensities(VtoApplier.ReshapeIntensitiesCallback callback) {
    lp.e_2.a();
    makeupCam.r();
    Objects.requireNonNull(callback, "reshapeIntensitiesCallback can't be null");
    yp.q_2.c(TAG, "[getReshapeIntensities] start");
    final bt.d_2 reshapeIntensitiesTask = bt.d_2.a(ab_2.a(this));
    dataSource.h(reshapeIntensitiesTask);
    final mt.b_2 disposable = jt.h_2.h(bb_2.a(reshapeIntensitiesTask))
        .z(lt.a_2.a())
        .C(cb_2.a(callback), db_2.a(callback));
    makeupCam.f.c(disposable);
  }

  /**
   * Both counters are incremented before the old cancelable is canceled, so stages of the old call
   * already fail their sequence checks. Download work is handed to downloadExecutor and the apply
   * stage to applyExecutor, and the new cancelable is registered with LookHandler.u and returned.
   */
  public final Cancelable downloadAndApplyLook(
      String lookGuid,
      DownloadCacheStrategy cacheStrategy,
      VtoApplier.DownloadAndApplyCallback callback,
      VtoApplier.FunStickerActionHintCallback callback1) {
    lp.e_2.a();
    makeupCam.r();
    Objects.requireNonNull(lookGuid, "lookGuid can't be null");
    Objects.requireNonNull(cacheStrategy, "cacheStrategy can't be null");
    Objects.requireNonNull(callback, "callback can't be null");
    yp.q_2.c(TAG, "downloadAndApplyLook::lookGuid=" + lookGuid);
    yp.q_2.c(TAG, "[downloadAndApplyLookInternal] Start checking. lookGuid=" + lookGuid);
    final int downloadSn = downloadTaskSn.incrementAndGet();
    final int applySn = applyTaskSn.incrementAndGet();
    currentCancelable.cancel();
    final com.renvivel.perfectlib.internal.a_2 cancelable =
        new com.renvivel.perfectlib.internal.a_2("downloadAndApplyLook");
    currentCancelable = cancelable;
    LookHandler.u(cancelable);
    final mt.b_2 disposable = jt.h_2.t(gc_2.a(this, downloadSn, lookGuid, cacheStrategy, callback, cancelable))
        .D(downloadExecutor)
        .z(applyExecutor)
        .f(ze_2.b(this, applySn, lookGuid, callback1))
        .z(lt.a_2.a())
        .C(rc_2.a(lookGuid, callback), bd_2.a(lookGuid, callback));
    makeupCam.f.c(disposable);
    return cancelable;
  }

  /**
   * An empty list posts success and returns the shared placeholder cancelable without touching any
   * counter. Otherwise both counters advance, the previous cancelable is canceled, and the
   * settings copy is mapped and then downloaded and applied. The subscription is stored in the new
   * cancelable.
   */
  public final Cancelable downloadAndApplySkus(
      List<VtoSetting> vtoSettings,
      EffectConfig effectConfig,
      DownloadCacheStrategy cacheStrategy,
      VtoApplier.ApplyCallback callback,
      up.t_2 listener) {
    lp.e_2.a();
    makeupCam.r();
    Objects.requireNonNull(vtoSettings, "vtoSettings can't be null");
    Objects.requireNonNull(effectConfig, "effectConfig can't be null");
    Objects.requireNonNull(cacheStrategy, "cacheStrategy can't be null");
    Objects.requireNonNull(callback, "callback can't be null");
    if (vtoSettings.isEmpty()) {
      jp.a_2.e(ge_2.a(callback));
      return com.renvivel.perfectlib.internal.a_2.e;
    }
    final up.t_2 downloadListener = s1_2.c0(listener);
    final ws.e_2 copiedVtoSettings = ws.e_2.G(vtoSettings);
    yp.q_2.c(TAG, "[downloadAndApplySkus] copiedVtoSettings=" + ws.h_2.n(copiedVtoSettings));
    final int downloadSn = downloadTaskSn.incrementAndGet();
    final int applySn = applyTaskSn.incrementAndGet();
    this.currentCancelable.cancel();
    final com.renvivel.perfectlib.internal.a_2 cancelable =
        new com.renvivel.perfectlib.internal.a_2("downloadAndApplySkus");
    this.currentCancelable = cancelable;
    SkuHandler.o0(cancelable);
    final jt.h_2 mappedSettings;
    final nt.d_2 onSuccess;
    final nt.d_2 onError;
    // With PerfectLib.j.h set, each setting is resolved by he_2 on fu.a_2.b(); otherwise the whole
    // copy is mapped by s1_2.R with true.
    if (PerfectLib.j.h) {
      mappedSettings = jt.e_2.I(copiedVtoSettings).U(fu.a_2.b()).F(he_2.a()).Y();
      onSuccess = ie_2.a(this, downloadSn, applySn, effectConfig, cacheStrategy, callback, cancelable,
          downloadListener);
      onError = je.a(copiedVtoSettings, callback);
    } else {
      mappedSettings = s1_2.R(copiedVtoSettings, true);
      onSuccess = ke_2.a(this, downloadSn, applySn, effectConfig, cacheStrategy, callback, cancelable,
          downloadListener);
      onError = le_2.a(copiedVtoSettings, callback);
    }
    cancelable.c(Collections.singletonList(mappedSettings.C(onSuccess, onError)));
    return cancelable;
  }

  /**
   * Only the apply counter advances and no download is cancelled. The look is read by sd_2 on
   * fu.a_2.b() and applied on applyExecutor.
   */
  public final void applyLookByGuid(
      String lookGuid,
      VtoApplier.DownloadAndApplyCallback callback,
      VtoApplier.FunStickerActionHintCallback callback1) {
    lp.e_2.a();
    makeupCam.r();
    Objects.requireNonNull(lookGuid, "lookGuid can't be null");
    Objects.requireNonNull(callback, "callback can't be null");
    yp.q_2.c(TAG, "applyLookGuid::lookGuid=" + lookGuid);
    yp.q_2.c(TAG, "[applyLookByGuid] Start apply. lookGuid=" + lookGuid);
    final int applySn = applyTaskSn.incrementAndGet();
    final mt.b_2 disposable = jt.h_2.t(sd_2.a(lookGuid))
        .D(fu.a_2.b())
        .z(applyExecutor)
        .f(ze_2.b(this, applySn, lookGuid, callback1))
        .z(lt.a_2.a())
        .C(de_2.a(lookGuid, callback), oe_2.a(lookGuid, callback));
    makeupCam.f.c(disposable);
  }

  /**
   * An empty list posts success and returns without touching the apply counter. Settings are
   * copied before mapping, so a later change to the caller's list does not affect this call.
   */
  public final void applySkus(
      List<VtoSetting> vtoSettings, EffectConfig effectConfig, VtoApplier.ApplyCallback callback) {
    lp.e_2.a();
    makeupCam.r();
    Objects.requireNonNull(vtoSettings, "vtoSettings can't be null");
    Objects.requireNonNull(effectConfig, "effectConfig can't be null");
    Objects.requireNonNull(callback, "callback can't be null");
    if (vtoSettings.isEmpty()) {
      jp.a_2.e(cd_2.a(callback));
      return;
    }
    final ws.e_2 copiedVtoSettings = ws.e_2.G(vtoSettings);
    yp.q_2.c(TAG, "[applySkus] copiedVtoSettings=" + ws.h_2.n(copiedVtoSettings));
    final int applySn = applyTaskSn.incrementAndGet();
    final jt.h_2 mappedSettings;
    final nt.e_2 applyFunction;
    if (PerfectLib.j.h) {
      mappedSettings = jt.e_2.I(copiedVtoSettings).U(fu.a_2.b()).F(dd_2.a()).Y();
      applyFunction = ed_2.a(this, applySn, effectConfig);
    } else {
      mappedSettings = s1_2.R(copiedVtoSettings, false);
      applyFunction = fd_2.a(this, applySn, effectConfig);
    }
    final mt.b_2 disposable = mappedSettings.p(applyFunction)
        .z(lt.a_2.a())
        .C(gd_2.a(callback), id_2.a(callback));
    makeupCam.f.c(disposable);
  }

  /**
   * An empty list reports success without any work. The te_2 filter picks the makeup effects, and
   * a FUN_STICKER entry in the list selects the sticker clear; both are handled by
   * clearEffectsSingle.
   */
  public final void clearEffects(List<PerfectEffect> effectList, VtoApplier.ApplyCallback callback,
      VtoApplier.FunStickerActionHintCallback callback1) {
    lp.e_2.a();
    makeupCam.r();
    Objects.requireNonNull(effectList, "perfectEffects can't be null");
    Objects.requireNonNull(callback, "callback can't be null");

    yp.q_2.c(TAG, "[clearEffects] perfectEffects=" + effectList);

    if (effectList.isEmpty()) {
      yp.q_2.c(TAG, "[clearEffects] nothing can be cleared");
      jp.a_2.e(se_2.a(callback));
      return;
    }

    final List lipstickEffectList =
        ws.c_2.w(effectList).u(te_2.a()).B();

    final mt.b_2 disposable = jt.h_2.h(ue_2.a(
          this, !lipstickEffectList.isEmpty(), effectList.contains(PerfectEffect.FUN_STICKER),
          lipstickEffectList, callback1))
        .D(fu.a_2.b())
        .z(lt.a_2.a())
        .C(ve_2.a(callback),
            we_2.a(
        callback));
    makeupCam.f.c(disposable);
  }

  public final void applyEffectIds(
      List<EffectId> effectIds,
      List<ReshapeEffectId> reshapeEffectIds,
      boolean transformEffectIds,
      VtoApplier.ApplyCallback callback,
      VtoApplier.FunStickerActionHintCallback callback1) {
    lp.e_2.a();
    makeupCam.r();
    Objects.requireNonNull(effectIds, "effectIds can't be null");
    Objects.requireNonNull(reshapeEffectIds, "reshapeEffectIds can't be null");
    Objects.requireNonNull(callback, "callback can't be null");
    yp.q_2.c(TAG, "[applyEffectIds] start");
    final int applySn = applyTaskSn.incrementAndGet();
    final int durationMs = this.transitionDurationMs;
    final int offset = this.transitionOffset;
    // With PerfectLib.j.h set, the IDs are resolved by df_2 on fu.a_2.b() before applying;
    // otherwise the IDs are applied as given through ff_2 on fu.a_2.b().
    final mt.b_2 disposable = (PerfectLib.j.h
        ? jt.e_2.I(effectIds).U(fu.a_2.b()).F(df_2.a()).Y()
            .q(ef_2.a(this, applySn, transformEffectIds, reshapeEffectIds, durationMs, offset, callback1))
        : jt.a_2.m(ff_2.a(this, applySn, transformEffectIds, effectIds, reshapeEffectIds, durationMs, offset,
            callback1)).x(fu.a_2.b()))
        .u(lt.a_2.a())
        .w(gf_2.a(callback), hf_2.a(callback));
    makeupCam.f.c(disposable);
  }

  /**
   * The intensity builders are computed by a task queued on dataSource.h. The builders are then
   * mapped by fg_2 and applied through hg_2.
   */
  public final void setIntensities(Map<PerfectEffect, int[]> intensities, VtoApplier.ApplyCallback callback) {
    lp.e_2.a();
    makeupCam.r();
    Objects.requireNonNull(intensities, "intensities can't be null");
    Objects.requireNonNull(callback, "callback can't be null");
    yp.q_2.c(TAG, "setIntensities::intensities=" + intensities);
    final bt.d_2 intensityItemsTask = bt.d_2.a(dg_2.a(this, intensities));
    dataSource.h(intensityItemsTask);
    final mt.b_2 disposable = jt.h_2.h(eg_2.a(intensityItemsTask))
        .z(fu.a_2.b())
        .y(fg_2.a())
        .p(hg_2.a(this))
        .z(lt.a_2.a())
        .C(ig_2.a(callback), jg_2.a(callback));
    makeupCam.f.c(disposable);
  }

  /**
   * Holds the last synced look GUID, which is attached to every LiveCam sync operation built
   * afterwards.
   */
  public static final class LiveCamSync {
    /**
     * volatile because it is written by syncLook and clearLookGuid and read by the sync methods,
     * which may run on different threads.
     */
    public volatile String lookGuid;

    public final void clearLookGuid() {
      this.lookGuid = null;
    }

    /**
     * Builds one operation for the item's feature key tagged with the current look GUID. The style
     * list is filled per mode, with contour using one style per bundle layer. The operation runs
     * through e().
     */
    public final void syncFeature(EffectApplyResult.EffectItem feature, mq.z0_2 settings) {
      sq.c_2 builder = new sq.b_2(
          feature.featureKey,
          sq.b_2.a_2.LIVE_CAM);
      builder.k(lookGuid);

      List<mr.a_2.j_2> featureStyleList = new ArrayList<>();

      if (feature.beautyMode == os.a_2.FACE_CONTOUR) {
        for (mq.n0_2.b_2 layer : feature.bundles) {
          featureStyleList.add(cs.a_2.e(settings, layer));
        }

        // With two contour styles, the one with the larger k() is kept: 3 and 1 keep the first.
        // When the values are equal, both stay.
        if (featureStyleList.size() > 1) {
          mr.a_2.g_2 firstGStyle = (mr.a_2.g_2) featureStyleList.get(0);
          mr.a_2.g_2 secondGStyle = (mr.a_2.g_2) featureStyleList.get(1);
          if (firstGStyle.k() > secondGStyle.k()) {
            featureStyleList.clear();
            featureStyleList.add(firstGStyle);
          } else if (firstGStyle.k() < secondGStyle.k()) {
            featureStyleList.clear();
            featureStyleList.add(secondGStyle);
          }
        }
      } else if (feature.beautyMode == os.a_2.EYE_SHADOW) {
        featureStyleList.add(cs.a_2.d(settings));
      } else if (feature.beautyMode == os.a_2.LIP_LINER) {
        featureStyleList.add(cs.a_2.o(settings));
      } else if (feature.beautyMode == os.a_2.HAIR_DYE) {
        featureStyleList.add(cs.a_2.n(settings));
      } else if (feature.beautyMode == os.a_2.FACE_ART || feature.beautyMode == os.a_2.FACE_ART_LAYER_2) {
        featureStyleList.add(cs.a_2.m(settings));
      } else if (feature.beautyMode == os.a_2.CUBE_EYEWEAR || feature.beautyMode == os.a_2.REAL_3D_EYEWEAR) {
        featureStyleList.add(cs.a_2.k(settings, feature.beautyMode));
      } else if (feature.beautyMode == os.a_2.EARRINGS) {
        featureStyleList.add(cs.a_2.j(settings));
      } else {
        featureStyleList.add(cs.a_2.f(settings, feature.beautyMode));
      }

      sq.c_2.o(
          feature.featureKey,
          featureStyleList,
          builder);
      sq.c_2 operation = builder.z();
      operation.e();
    }

    /**
     * The look GUID is stored before the operation is built, so later feature syncs are tagged
     * with this look.
     */
    public final void syncLook(String lookGuid) {
      this.lookGuid = lookGuid;

      sq.c_2 builder = new sq.b_2(
          os.d_2.Looks,
          sq.b_2.a_2.LIVE_CAM);
      builder.k(lookGuid);

      sq.c_2 operation = builder.z();
      operation.e();
    }

    /**
     * Sync face makeup info to LiveCam.
     */
    public final void syncFaceMakeup(mq.z0_2 settings, int opacity) {
      // The opacity is applied to the face makeup info before any style is read from it.
      mr.a_2 faceMakeupInfo = cs.a_2.p(settings);
      faceMakeupInfo.b(opacity);

      final sq.a_2 builder = new sq.a_2(lookGuid);

      final mr.a_2.i_2 foundationStyle = faceMakeupInfo.w();
      sq.a_2.a0(
          os.d_2.Foundation,
          foundationStyle,
          builder);

      final mr.a_2.j_2 blusherStyle = faceMakeupInfo.u();
      sq.a_2.a0(
          os.d_2.Blush,
          blusherStyle,
          builder);

      final mr.a_2.j_2 eyeLashesStyle = faceMakeupInfo.t();
      sq.a_2.a0(
          os.d_2.Eyelashes,
          eyeLashesStyle,
          builder);

      final mr.a_2.j_2 eyeLinerStyle = faceMakeupInfo.s();
      sq.a_2.a0(
          os.d_2.EyeLiner,
          eyeLinerStyle,
          builder);

      final mr.a_2.d_2 eyeColorInfo = faceMakeupInfo.q();
      sq.a_2.a0(
          os.d_2.EyeColor,
          eyeColorInfo,
          builder);

      final mr.a_2.e_2 eyeShadowStyle = faceMakeupInfo.n();
      sq.a_2.a0(
          os.d_2.EyeShadow,
          eyeShadowStyle,
          builder);

      final mr.a_2.m_2 lipColorStyle = faceMakeupInfo.v();
      sq.a_2.a0(
          os.d_2.LipColor,
          lipColorStyle,
          builder);

      final mr.a_2.f_2 eyeWearStyle = faceMakeupInfo.A();
      sq.a_2.a0(
          os.d_2.EyeWear,
          eyeWearStyle,
          builder);

      // Skin smoothing is written as a string value between a key set to SkinSmoothener and a
      // reset to null, so the next entries are not written under that key.
      builder.n(os.d_2.SkinSmoothener);
      builder.u(String.valueOf(faceMakeupInfo.x()));
      builder.n(null);

      final mr.a_2.k_2 hairDyeStyle = faceMakeupInfo.C();
      sq.a_2.a0(
          os.d_2.HairDye,
          hairDyeStyle,
          builder);

      final mr.a_2.c_2 eyebrowStyle = faceMakeupInfo.a();
      sq.a_2.a0(
          os.d_2.Eyebrows,
          eyebrowStyle,
          builder);

      final mr.a_2.g_2 highlightStyle = faceMakeupInfo.y();
      final mr.a_2.g_2 contourStyle = faceMakeupInfo.z();

      // Contour and highlight styles go together under the single HighlightContour key, contour
      // first.
      sq.c_2.o(
          os.d_2.HighlightContour,
          Arrays.asList(new mr.a_2.j_2[] {contourStyle,
              highlightStyle}),
          builder);

      final mr.a_2.l_2 lipLinerStyle = faceMakeupInfo.D();
      sq.c_2.p(
          os.d_2.LipLiner,
          lipLinerStyle,
          builder);

      // Sync effect of earrings.
      final mr.a_2.b_2 earringStyle = faceMakeupInfo.B();
      sq.c_2.p(
          os.d_2.Earrings,
          earringStyle,
          builder);

      final sq.c_2 operation = builder.z();
      operation.e();
    }
  } // endof static class LiveCamSync

  /**
   * Pairs one configuration with the items it produced; mode is UNDEFINED for merged results.
   */
  public static final class EffectApplyResult {

    /**
     * CopyOnWriteArrayList, so an iteration sees a fixed snapshot even when items are added
     * meanwhile.
     */
    public final List<EffectItem> items = new CopyOnWriteArrayList<>();
    public final os.a_2 mode;
    public final mq.i_2.c_2 config;

    public EffectApplyResult(os.a_2 mode, mq.i_2.c_2 config) {
      this.mode = mode;
      this.config = config;
    }

    public final void addItem(EffectItem item) {
      this.items.add(item);
    }

    public final void addItems(Collection<EffectItem> items) {
      this.items.addAll(items);
    }

    /**
     * featureKey and beautyMode may differ from a single PerfectEffect's pair, as
     * createConfigResult sets an eyewear mode that follows the payload.
     */
    public static final class EffectItem {

      public final os.d_2 featureKey;
      public final os.a_2 beautyMode;
      public final String guid;
      public final List<mq.n0_2.b_2> bundles;

      /**
       * Without bundles, the list defaults to an empty list through the three-argument
       * constructor.
       */
      public EffectItem(PerfectEffect featureKey, String guid) {
        this(featureKey.a,
            featureKey.beautyMode,
            guid);
      }

      /**
       * The bundles list is stored as given; createContourResult passes a new list for each item.
       */
      public EffectItem(PerfectEffect featureKey, String guid, List<mq.n0_2.b_2> bundles) {
        this.featureKey = featureKey.a;
        this.beautyMode = featureKey.beautyMode;
        this.guid = guid;
        this.bundles = bundles;
      }

      public EffectItem(os.d_2 featureKey, os.a_2 beautyMode, String guid) {
        this.featureKey = featureKey;
        this.beautyMode = beautyMode;
        this.guid = guid;
        this.bundles = Collections.emptyList();
      }
    }
  }
}
