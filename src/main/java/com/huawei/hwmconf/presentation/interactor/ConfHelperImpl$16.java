/*
 * Handles a dialog button click by leaving the conference through the enclosing ConfHelperImpl and
 * then sending a QUICK_FEEDBACK_JOIN_CONF_FAIL feedback that carries the error text captured at
 * construction. onClick does not do the work itself. It wraps the click arguments and a JoinPoint
 * into a ConfHelperImpl$16$AjcClosure1 and hands that to UiHook's aroundJoinClickPoint. The static
 * part that the JoinPoint needs is built once in the static initializer.
 */
package com.huawei.hwmconf.presentation.interactor;

import android.app.Dialog;
import android.widget.Button;

import com.huawei.hwmbiz.HWMBizSdk;
import com.huawei.hwmbiz.eventbus.FeedbackType;
import com.huawei.hwmcommonui.ui.popup.dialog.base.ButtonParams;
import com.huawei.hwmfoundation.hook.uihook.UiHook;
import com.huawei.hwmlogger.HCLog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

@SuppressWarnings({"unchecked", "PMD"})
class ConfHelperImpl$16 implements ButtonParams.OnDialogButtonClick {

    private static JoinPoint.StaticPart ajc$tjp_0;

    final /* synthetic */ ConfHelperImpl outer;
    // Error text from the constructor; it is passed as the feedback payload.
    final /* synthetic */ String finalError;

    static final void onClick_aroundBody0(ConfHelperImpl$16 handler, Dialog dialog, Button button, int index, JoinPoint joinPoint) {

        /** 点击[离开会议] **/
        handler.outer.doLeaveConf(dialog);
        // Feedback is submitted only after doLeaveConf returns, so an exception thrown while
        // leaving skips it. A successful result is logged at info level, and an error is logged
        // through its toString instead of being propagated.
        HWMBizSdk.getFeedbackApi().submitQuickFeedback(FeedbackType.QUICK_FEEDBACK_JOIN_CONF_FAIL, handler.finalError)
                .subscribe(data -> HCLog.i(ConfHelperImpl.TAG, "submitQuickFeedback"), throwable -> HCLog.e(ConfHelperImpl.TAG, throwable.toString()));
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("ConfHelperImpl.java", ConfHelperImpl$16.class);
        // Runs from the static initializer before any instance exists, so ajc$tjp_0 is ready when
        // onClick first builds its JoinPoint.
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.huawei.hwmconf.presentation.interactor.ConfHelperImpl$16", "android.app.Dialog:android.widget.Button:int", "dialog:button:index", "", "void"), 1914);
    }

    ConfHelperImpl$16(ConfHelperImpl confHelperImpl, String finalError) {
        this.outer = confHelperImpl;
        this.finalError = finalError;
    }

    static {
        ajc$preClinit();
    }


    @Override
    public void onClick(Dialog dialog, Button button, int index) {
        // The click is routed through the UI hook aspect, which runs onClick_aroundBody0
        try {
            JoinPoint makeJP = Factory.makeJP(ajc$tjp_0, this, this, new Object[]{dialog, button, Conversions.intObject(index)});
            UiHook.aspectOf().aroundJoinClickPoint(new ConfHelperImpl$16$AjcClosure1(new Object[]{this, dialog, button, Conversions.intObject(index), makeJP}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any throwable, checked or not, is rethrown unwrapped through rethrow$.
            throw rethrow$(throwable);
        }
    }

    // The cast to the inferred type T lets a checked Throwable pass without being declared; the
    // RuntimeException return type is never produced.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
