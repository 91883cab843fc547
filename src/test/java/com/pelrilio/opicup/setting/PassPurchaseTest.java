package com.pelrilio.opicup.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.billingclient.api.PlayStore;
import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.JsonObject;
import com.pelrilio.opicup.R;
import com.pelrilio.opicup.host.AppHost;
import com.pelrilio.opicup.setting.ixmeza.detail.view.SettingIxmeZaDetailActivity;
import com.pelrilio.opicup.setting.purchasecoupon.view.SettingPurchaseCouponActivity;
import com.pelrilio.opicup.setting.registercoupon.view.SettingRegisterCouponActivity;
import com.pelrilio.opicup.setting.ticketpass.main.view.SettingIxmeZaActivity;
import com.pelrilio.opicup.setting.web.view.WebAppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import app.setting.purchasecoupon.data.remote.PurchaseCouponApiImpl;
import app.user.remote.UserServiceImpl;
import app.setting.couponcode.data.CouponCodeRepository;
import app.setting.schedule.repository.ScheduleRepository;
import backend.BackendProbe;
import kr.co.cyvebex.CyvebexService;
import kr.co.cyvebex.CyvebexWebView;

/** Ticket passes, their purchase (Play and web, unpaid unless a test pays), purchases, coupons and coupon codes. */
@RunWith(RobolectricTestRunner.class)
public class PassPurchaseTest {
    private final AppHost host = new AppHost();

    private void tap(View view) {
        AppHost.tap(view);
        host.run(0);
    }

    /** Signs in, starts the app, and opens a drawer item by its title. */
    private Activity fromDrawer(String phone, int title) {
        host.signIn(phone, "Mina");
        return fromDrawer(title);
    }

    /** Starts the app for the signed-in user and opens a drawer item by its title. */
    private Activity fromDrawer(int title) {
        // The app keeps the last user's state and lists in memory; each test starts as a new process would.
        UserServiceImpl.getInstance().setRefreshNeeded(true);
        PurchaseCouponApiImpl.getInstance().setCachedResult(null);
        Activity screen = Drawer.open(host, title);
        host.run(500);
        return screen;
    }

    private static RecyclerView list(Activity screen, int id) {
        return screen.findViewById(id);
    }

    /** Taps the card at position of a pass list and follows to the screen it opens. */
    private Activity openPass(Activity passes, int listId, int position) {
        RecyclerView list = list(passes, listId);
        tap(list.getChildAt(position).findViewById(R.id.cardview_settingticketpass));
        Activity screen = host.follow(3000);
        host.run(1000);
        return screen;
    }

    private static int passPixel(Activity passes, int listId, int position) {
        ImageView picture = list(passes, listId).getChildAt(position).findViewById(R.id.imageview_settingticketpass);
        return ((BitmapDrawable) picture.getDrawable()).getBitmap().getPixel(0, 0);
    }

    private static int top(Activity screen, int id) {
        int[] at = new int[2];
        screen.findViewById(id).getLocationInWindow(at);
        return at[1];
    }

    private static String uid() {
        return FirebaseAuth.getInstance().getUid();
    }

    private void tapDialogButton() {
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.button_customdialog));
    }

    @Test
    public void passListHoldsSingleAndPackagePassesApart() {
        Activity passes = fromDrawer("+821022220001", R.string.nav_item_pass);
        assertTrue(passes instanceof SettingIxmeZaActivity);
        assertEquals(3, list(passes, R.id.recyclerview_settingticketpass_single).getChildCount());
        assertEquals(2, list(passes, R.id.recyclerview_settingticketpass).getChildCount());
        // each pass has its own picture
        assertNotEquals(passPixel(passes, R.id.recyclerview_settingticketpass_single, 0), passPixel(passes, R.id.recyclerview_settingticketpass_single, 1));
        assertNotEquals(passPixel(passes, R.id.recyclerview_settingticketpass, 0), passPixel(passes, R.id.recyclerview_settingticketpass, 1));
    }

    @Test
    public void anUnpaidPlayPurchaseIsReportedAsFailedAndGrantsNothing() {
        Activity passes = fromDrawer("+821022220002", R.string.nav_item_pass);
        Activity detail = openPass(passes, R.id.recyclerview_settingticketpass_single, 0);
        assertTrue(detail instanceof SettingIxmeZaDetailActivity);
        assertEquals("exam_1", detail.getIntent().getStringExtra("tpid"));
        View buy = detail.findViewById(R.id.button_settingticket_buy);
        assertTrue(buy.isEnabled());
        tap(buy);
        host.run(1000);
        Map<String, String> orders = BackendProbe.orders(uid());
        assertEquals(1, orders.size());
        assertEquals("fail", orders.values().iterator().next());
        assertTrue(BackendProbe.purchases(uid()).isEmpty());
    }

    @Test
    public void aPaidPlayPurchaseIsConsumedGrantedAndListedInPurchases() {
        Activity passes = fromDrawer("+821022220003", R.string.nav_item_pass);
        Activity detail = openPass(passes, R.id.recyclerview_settingticketpass, 0);
        PlayStore.setPaid(true);
        BackendProbe.paid(uid(), "package_30", "play-token-3"); // Play confirms the payment to the app's server
        try {
            tap(detail.findViewById(R.id.button_settingticket_buy));
            host.run(1000);
        } finally {
            PlayStore.setPaid(false);
        }
        assertEquals(List.of("package_30"), BackendProbe.purchases(uid()));
        assertEquals("purchased", BackendProbe.orders(uid()).values().iterator().next());
        assertTrue(host.texts().contains("Your purchase is complete."));
        tapDialogButton();
        Activity purchases = host.follow(3000);
        host.run(1000);
        assertTrue(purchases instanceof SettingPurchaseCouponActivity);
        List<String> texts = host.texts();
        assertTrue(texts.toString(), texts.containsAll(List.of("30-day package: 5 mock exams and AI training", "In use", "5 times", "Unlimited")));
    }

    @Test
    public void anUnpaidWebPaymentOpensWithThePhoneAndIsReportedAsCancelled() {
        Activity passes = fromDrawer("+821022220004", R.string.nav_item_pass);
        Activity web = openPass(passes, R.id.recyclerview_settingticketpass_single, 1);
        assertTrue(web instanceof WebAppActivity);
        CyvebexWebView view = web.findViewById(R.id.webview);
        assertEquals("http://127.0.0.1:8179/pay/exam_3.html?os=android&phone=010-2222-0004", shadowOf(view).getLastLoadedUrl());
        assertEquals(List.of("cancel"), List.copyOf(BackendProbe.orders(uid()).values()));
        assertFalse(BackendProbe.orders(uid()).containsKey("")); // reported for the order the payment page made
        assertTrue(BackendProbe.purchases(uid()).isEmpty());
    }

    @Test
    public void aPaidWebPaymentIsVerifiedAndGranted() {
        Activity passes = fromDrawer("+821022220005", R.string.nav_item_pass);
        CyvebexService.payNextPage("package_90");
        Activity web = openPass(passes, R.id.recyclerview_settingticketpass, 1);
        assertTrue(web instanceof WebAppActivity);
        assertTrue(host.texts().contains("Your purchase is complete."));
        assertEquals(List.of("package_90"), BackendProbe.purchases(uid()));
        assertEquals(List.of("purchased"), List.copyOf(BackendProbe.orders(uid()).values()));
    }

    /** A coupon given by a code that test code adds to the backend. */
    private static void couponCode(String code, String title, String tpid, int examCount) {
        JsonObject coupon = new JsonObject();
        coupon.addProperty("title", title);
        coupon.addProperty("tpid", tpid);
        coupon.addProperty("exam_cnt", examCount);
        coupon.addProperty("price", 50000);
        coupon.addProperty("discount_price", 40000);
        BackendProbe.addCouponCode(code, coupon);
    }

    private static String days(int fromNow) {
        return new SimpleDateFormat("yyyy.MM.dd").format(new Date(System.currentTimeMillis() + fromNow * 86_400_000L));
    }

    @Test
    public void purchasesAndCouponsShowTheirStatesCountsAndDates() {
        host.signIn("+821022220006", "Mina");
        BackendProbe.paid(uid(), "exam_1", "play-token-1");
        host.await(ScheduleRepository.getInstance().removeSchedule("exam_1"));
        couponCode("EXAM2", "Two mock exams", "", 2);
        host.await(CouponCodeRepository.getInstance().registerCode("EXAM2"));

        Activity screen = fromDrawer(R.string.nav_item_purchase_coupon);
        assertTrue(screen instanceof SettingPurchaseCouponActivity);
        List<String> purchase = host.texts();
        assertTrue(purchase.toString(), purchase.containsAll(List.of("Mock exam, 1 time", "In use", days(0) + " ~ " + days(30), "1 times", "0 times")));
        ViewPager pager = screen.findViewById(R.id.viewpager_settingpurchasecoupon);
        pager.setCurrentItem(1);
        host.run(100);
        List<String> coupon = host.texts();
        assertTrue(coupon.toString(), coupon.containsAll(List.of("Two mock exams", "In use", days(0) + " ~ " + days(30), "2 times", "0 times")));
        assertFalse(coupon.contains("Buy"));
    }

    @Test
    public void everyCouponCodeIsRefusedAndSaveIsEnabledAgain() {
        Activity screen = fromDrawer("+821022220007", R.string.nav_item_purchase_coupon);
        // each empty text shows where its list would be, at the top
        assertEquals(top(screen, R.id.recyclerview_settingpurchase), top(screen, R.id.textview_settingpurchase_empty));
        ViewPager pager = screen.findViewById(R.id.viewpager_settingpurchasecoupon);
        pager.setCurrentItem(1);
        host.run(100);
        assertTrue(host.texts().contains("You have no coupons."));
        assertEquals(top(screen, R.id.recyclerview_settingcoupon), top(screen, R.id.textview_settingcoupon_empty));
        tap(screen.findViewById(R.id.button_settingcoupon_add));
        Activity register = host.follow(3000);
        assertTrue(register instanceof SettingRegisterCouponActivity);
        EditText code = register.findViewById(R.id.edittext_coupon);
        View save = register.findViewById(R.id.button_settingregistercoupon_save);
        code.setText(" AB1 ");
        assertFalse(save.isEnabled());
        code.setText("AB12");
        assertTrue(save.isEnabled());
        tap(save);
        host.run(1000);
        assertTrue(host.texts().contains("This coupon code is not valid."));
        assertTrue(save.isEnabled());
        assertEquals(0, BackendProbe.coupons(uid()));
    }

    @Test
    public void aCodeGivenByTestCodeAddsACouponWhosePassCanBeBought() {
        Activity screen = fromDrawer("+821022220008", R.string.nav_item_purchase_coupon);
        couponCode("SPRING24", "Spring offer", "package_30", 0);
        ViewPager pager = screen.findViewById(R.id.viewpager_settingpurchasecoupon);
        pager.setCurrentItem(1);
        host.run(100);
        shadowOf(screen).clearNextStartedActivities();
        tap(screen.findViewById(R.id.button_settingcoupon_add));
        Activity register = host.follow(3000);
        ((EditText) register.findViewById(R.id.edittext_coupon)).setText("SPRING24");
        tap(register.findViewById(R.id.button_settingregistercoupon_save));
        host.run(1000);
        assertTrue(host.texts().contains("The coupon has been registered."));
        tapDialogButton();
        assertTrue(register.isFinishing());
        Intent asked = shadowOf(screen).getNextStartedActivityForResult().intent;
        host.back();
        shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, new Intent());
        host.run(1000);
        assertEquals(1, BackendProbe.coupons(uid()));
        assertTrue(host.texts().containsAll(List.of("Spring offer", "50000 won", "40000 won", days(0) + " ~ " + days(30))));
        RecyclerView coupons = screen.findViewById(R.id.recyclerview_settingcoupon);
        tap(coupons.getChildAt(0).findViewById(R.id.button_settingpurchasecouponcardview_buy));
        Activity detail = host.follow(3000);
        assertTrue(detail instanceof SettingIxmeZaDetailActivity);
        assertEquals("package_30", detail.getIntent().getStringExtra("tpid"));
    }
}
