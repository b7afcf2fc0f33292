package util

typealias ToastUtil = app.ui.CommonToast.ToastUtils
