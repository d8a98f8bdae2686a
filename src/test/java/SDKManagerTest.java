/*
 * Robolectric tests of SDKManager as the game sees it: launch, login, logout, exit, role data and
 * ordering. Most tests build a fresh SDKManager with a mocked SDKCallback through started(); the
 * order tests drive SDKManager.getInstance() through Airfight. BDGameSDK is replaced by mockStatic
 * only inside each try block, so outside those blocks the stub's own login and pay run. The order
 * tests start the local OrderServer and run the background HTTP work on a paused executor, then
 * flush that executor and the main looper by hand.
 */
import static org.junit.Assert.*;
import static org.mockito.Mockito.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;

import com.baidu.gamesdk.BDGameSDK;
import com.baidu.gamesdk.IResponse;
import com.baidu.platformsdk.PayOrderInfo;
import com.fenlaria.airfight.Airfight;
import com.fenlaria.quicksdk.*;
import com.sun.net.httpserver.HttpServer;

import java.util.TreeMap;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.*;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class SDKManagerTest {

	private final SDKCallback callback = mock(SDKCallback.class);

	private SDKManager started() {
		SDKManager manager = new SDKManager();
		// Login is requested before onCreate, and loginAskedBeforeInitIsCarriedOut depends on this
		// order.
		manager.doLogin(callback);
		manager.onCreate(Robolectric.buildActivity(Airfight.class).get(), null);
		return manager;
	}

	private void pay(String account) {
		Robolectric.buildActivity(Airfight.class).setup();
		SDKManager.getInstance().doLogin(callback);
		// The paused executor holds the background request, so the progress dialog can be checked
		// before anything is sent.
		PausedExecutorService executor = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(executor);
		SDKManager.getInstance().doPay(account, "s1", 1, 2.1f, "{\"product_name\":\"钻石\"}");
		ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertEquals("正在创建订单...", shadowOf(dialog).getMessage().toString());
		executor.runAll();
		// onPostExecute runs on the main looper, so the looper must be idled before the caller
		// asserts on toasts or callbacks.
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void launchStartsAirfight() {
		SdkLogoActivity logo = Robolectric.buildActivity(SdkLogoActivity.class).setup().get();
		assertEquals(Airfight.class.getName(), shadowOf(logo).getNextStartedActivity().getComponent().getClassName());
		assertTrue(logo.isFinishing());
		// With the stub, init answers 0 and the logo screen starts Airfight; here a mocked init
		// answers -1, and the screen must still finish and show the SDK's message as a toast.
		try (MockedStatic<BDGameSDK> sdk = mockStatic(BDGameSDK.class)) {
			sdk.when(() -> BDGameSDK.init(any(), any(), any()))
					.thenAnswer(call -> { call.<IResponse>getArgument(2).onResponse(-1, "网络错误", null); return null; });
			assertTrue(Robolectric.buildActivity(SdkLogoActivity.class).setup().get().isFinishing());
			assertEquals("网络错误", ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void airfightLifecycleSignsIn() {
		Robolectric.buildActivity(Airfight.class).setup().pause().stop().destroy();
		// Only the stub login runs here, so the first log line under the Airfight tag is the login
		// JSON.
		assertTrue(ShadowLog.getLogsForTag("Airfight").get(0).msg.contains("\"platformId\":\"baidu\""));
	}

	@Test
	public void loginAskedBeforeInitIsCarriedOut() {
		started();
		ArgumentCaptor<String> json = ArgumentCaptor.forClass(String.class);
		verify(callback).onLoginCallback(json.capture());
		// org.json escapes '/' as '\/' in toString, so the expected URLs are compared after that
		// escaping is undone.
		assertEquals("{\"platformId\":\"baidu\",\"platformUrl\":\"/action/baidu/login\",\"orderUrl\":\"/action/baidu/createOrder\",\"id\":\""
				+ BDGameSDK.getLoginUid() + "\",\"token\":\"" + BDGameSDK.getLoginAccessToken() + "\"}", json.getValue().replace("\\/", "/"));
	}

	@Test
	public void sdkListenersLogOutOnAccountSwitchAndSessionLoss() {
		try (MockedStatic<BDGameSDK> sdk = mockStatic(BDGameSDK.class)) {
			started();
			ArgumentCaptor<IResponse> change = ArgumentCaptor.forClass(IResponse.class);
			ArgumentCaptor<IResponse> session = ArgumentCaptor.forClass(IResponse.class);
			sdk.verify(() -> BDGameSDK.setSuspendWindowChangeAccountListener(change.capture()));
			sdk.verify(() -> BDGameSDK.setSessionInvalidListener(session.capture()));
			// Of these five answers, exactly three must lead to onLogoutCallback; the test fixes
			// only the total, not which codes count.
			change.getValue().onResponse(-21, "", null);
			change.getValue().onResponse(0, "", null);
			change.getValue().onResponse(1, "", null);
			session.getValue().onResponse(0, "", null);
			session.getValue().onResponse(-21, "", null);
			verify(callback, times(3)).onLogoutCallback();
		}
	}

	@Test
	public void gameLogoutSignsOut() {
		started().doLogout();
		verify(callback).onLogoutCallback();
		// The stub's logout clears the uid, so null shows that BDGameSDK.logout was reached.
		assertNull(BDGameSDK.getLoginUid());
	}

	@Test
	public void exitFinishesAirfight() {
		Airfight game = Robolectric.buildActivity(Airfight.class).setup().get();
		SDKManager.getInstance().doExitGame();
		assertTrue(game.isFinishing());
	}

	@Test
	public void roleDataReachesTheSdkForTypeOneOnly() {
		try (MockedStatic<BDGameSDK> sdk = mockStatic(BDGameSDK.class)) {
			String role = "{\"role_id\":\"7\",\"role_name\":\"ace\",\"role_level\":\"3\",\"server_id\":\"1\",\"server_name\":\"s1\"}";
			SDKManager manager = new SDKManager();
			manager.doSubmitData(2, role);
			manager.doSubmitData(1, "{\"role_id\":\"7\"}");
			manager.doSubmitData(1, role);
			ArgumentCaptor<JSONObject> data = ArgumentCaptor.forClass(JSONObject.class);
			// sdk.verify defaults to a single call, so type 2 and the role with missing fields
			// must not be sent, and the full role arrives with renamed keys, for example server_id
			// as zoneId.
			sdk.verify(() -> BDGameSDK.submitRoleData(data.capture()));
			assertEquals("{\"roleId\":\"7\",\"roleName\":\"ace\",\"roleLevel\":\"3\",\"zoneId\":\"1\",\"zoneName\":\"s1\"}",
					data.getValue().toString());
		}
	}

	@Test
	public void orderCreatedIsPaidOnlyWhenTheSdkSaysPaid() throws Exception {
		// Before any mock, the stub pay answers -1, so no pay callback may follow.
		started().doRealPay("acc1", "s1", 1, 6.0f, "", "o1");
		verify(callback, never()).onPayCallback();
		HttpServer server = OrderServer.start();
		try (MockedStatic<BDGameSDK> sdk = mockStatic(BDGameSDK.class);
				MockedConstruction<PayOrderInfo> orders = mockConstruction(PayOrderInfo.class)) {
			sdk.when(() -> BDGameSDK.pay(any(), any(), any()))
					.thenAnswer(call -> { call.<IResponse>getArgument(2).onResponse(0, "", null); return null; });
			pay("acc1");
			verify(callback).onPayCallback();
			// The 2.1 passed to doPay reaches PayOrderInfo as 210, that is, the amount times 100.
			verify(orders.constructed().get(0)).setTotalPriceCent(210);
			// The success toast is a fixed prefix followed by the order id that OrderServer
			// generated, so removing the prefix leaves the key into ORDERS.
			String orderId = ShadowToast.getTextOfLatestToast().replace("创建订单成功", "");
			// TreeMap sorts the keys, so the comparison does not depend on the order of the form
			// fields.
			assertEquals("{acc=acc1, money=2.1, rechtype=1, regid=1001, serid=s1, subject=钻石}",
					new TreeMap<>(OrderServer.ORDERS.get(orderId)).toString());
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void orderRefusedOrUnreachableFails() throws Exception {
		try (MockedStatic<BDGameSDK> sdk = mockStatic(BDGameSDK.class)) {
			HttpServer server = OrderServer.start();
			// The first order has an empty acc, so OrderServer answers status 1; the second is
			// sent after the server has stopped, so the connection fails. Each failure shows one
			// toast, and pay is never reached.
			pay("");
			server.stop(0);
			pay("acc1");
			assertEquals(2, ShadowToast.shownToastCount());
			assertEquals("创建订单失败", ShadowToast.getTextOfLatestToast());
			sdk.verify(() -> BDGameSDK.pay(any(), any(), any()), never());
		}
	}
}
