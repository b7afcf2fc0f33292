package com.calrivo.photosmeasure.bean

/**
 * 功能列表返回数据模型
 */
class FunctionNewBean  {

    /**
     * 需要其他操作 设置
     */
    var settinghigh: Boolean = false


    /**
     * 需要数据备份恢复
     */
    var backupOrRestore: Boolean = false
}
