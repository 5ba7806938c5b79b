package com.lormemex.shop;

/** Granted or not, the OpenInstall wake-up goes on once the permissions are answered. */
class CaotaoPermissionCallback implements PermissionHelper.Callback {
    final Caotao caotao;

    CaotaoPermissionCallback(Caotao caotao) {
        this.caotao = caotao;
    }

    @Override
    public void onPermissionsResult() {
        caotao.wakeUpOpenInstall();
    }
}
