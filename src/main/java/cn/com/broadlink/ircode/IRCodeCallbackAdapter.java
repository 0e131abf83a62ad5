/*
 * Bridges network-layer IR code requests to IrCodeManager. Each callback takes an action name and
 * a parameter string. It rejects null input and rejects calls made while the manager has no user
 * ID or login session. Otherwise it picks the matching manager operation by comparing the action
 * case-insensitively. acIRCodeOperation handles acStatus, acIrCodeQuery and acIrCodeBind;
 * irCodeOperation handles the five irCode actions. Every rejected or unknown call logs an error
 * and returns null.
 */
package cn.com.broadlink.ircode;

import cn.com.broadlink.base.BLCommonTools;
import cn.com.broadlink.networkapi.NetworkIRCodeCallback;

public final class IRCodeCallbackAdapter implements NetworkIRCodeCallback {

    /**
     * Every action is delegated to this manager, which is fixed at construction.
     */
    public final IrCodeManager manager;

    public IRCodeCallbackAdapter(IrCodeManager mgr) {
        this.manager = mgr;
    }

    @Override
    public final String acIRCodeOperation(String action, String parameter) {
        if (action == null || parameter == null) {
            BLCommonTools.error("acIRCodeOperation input action or param is null");
            return null;
        }
        // Login is checked on each call through the manager's userId and loginSession. If either
        // is null, no action is attempted.
        if (IrCodeManager.getUserId(this.manager) == null || IrCodeManager.getLoginSession(this.manager) == null) {
            BLCommonTools.error("acIRCodeOperation not login");
            return null;
        }

        // Matching ignores case, so "ACSTATUS" and "acstatus" both select queryAcStatus. The
        // manager's string result is returned as is.
        if (action.equalsIgnoreCase("acStatus")) {
            return IrCodeManager.queryAcStatus(this.manager, parameter);
        }
        if (action.equalsIgnoreCase("acIrCodeQuery")) {
            return IrCodeManager.generateIrCode(this.manager, parameter);
        }
        if (action.equalsIgnoreCase("acIrCodeBind")) {
            return IrCodeManager.bindAcIrCode(this.manager, parameter);
        }
        BLCommonTools.error("Not support action: " + action);
        return null;
    }

    @Override
    public final String irCodeOperation(String action, String parameter) {
        if (action == null || parameter == null) {
            BLCommonTools.error("irCodeOperation input action or param is null");
            return null;
        }
        if (IrCodeManager.getUserId(this.manager) == null || IrCodeManager.getLoginSession(this.manager) == null) {
            BLCommonTools.error("irCodeOperation not login");
            return null;
        }

        // Each action name maps to exactly one manager method; irCodeListQuery, for example, goes
        // to cacheIrCodes.
        if (action.equalsIgnoreCase("irCodeListQuery")) {
            return IrCodeManager.cacheIrCodes(this.manager, parameter);
        }
        if (action.equalsIgnoreCase("irCodeCreate")) {
            return IrCodeManager.createIrCodeList(this.manager, parameter);
        }
        if (action.equalsIgnoreCase("irCodeUpdate")) {
            return IrCodeManager.updateIrCodeFunction(this.manager, parameter);
        }
        if (action.equalsIgnoreCase("irCodeListDelete")) {
            return IrCodeManager.deleteIrCodeList(this.manager, parameter);
        }
        if (action.equalsIgnoreCase("irCodeQuery")) {
            return IrCodeManager.queryIrCodeFunction(this.manager, parameter);
        }
        BLCommonTools.error("Not support action: " + action);
        return null;
    }
}
