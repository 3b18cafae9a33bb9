/*
 * Turns the SIM state and the MCC+MNC string from TelephonyManager into a display name. Only when
 * the SIM is ready is the code matched against fixed groups: each group gives one carrier name,
 * and an unmatched code gives "其他". Every other state, including absent and locked, gives "未知".
 * Each step is logged under an empty tag.
 */
package root.qidiap.router.network

import android.content.Context
import android.telephony.TelephonyManager
import android.util.Log

class SimOperatorHelper {
    private val tag: String = ""

    /**
     * Never returns an empty string, because every branch below assigns a name.
     */
    fun getOperatorName(context: Context): String {
        var operatorName = ""
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // Read before the state check but used only in the ready branch.
        val operator = telephonyManager.simOperator
        if (telephonyManager.simState == TelephonyManager.SIM_STATE_READY) {
            Log.i(tag, "getSimOperator()获取的MCC+MNC为：$operator")
            Log.i(
                tag,
                "getSimOperatorName()方法获取的运营商名称为:" + telephonyManager.simOperatorName + " "
            )

            // For example, "46001" matches the first group, "46020" matches only the last, and
            // "46008" matches none and falls through to "其他".
            if ("46001" == operator || "46006" == operator || "46009" == operator) {
                //中国联通
                operatorName = "中国联通"

            } else if ("46000" == operator || "46002" == operator || "46004" == operator || "46007" == operator) {
                //中国移动
                operatorName = "中国移动"

            } else if ("46003" == operator || "46005" == operator || "46011" == operator) {
                //中国电信
                operatorName = "中国电信"
            }else if ("46020" == operator) {
                //中国铁通（Tietong）
                operatorName = "中国铁通"
            }else{
                operatorName = "其他"
            }
        }else if (telephonyManager.simState == TelephonyManager.SIM_STATE_ABSENT) {
            // The absent and locked states all return this same name and differ only in their log
            // message.
            operatorName = "未知"
            Log.i(tag, "没有Sim卡")
        } else if (telephonyManager.simState == TelephonyManager.SIM_STATE_PIN_REQUIRED) {
            //Sim卡状态锁定，需要PIN解锁
            operatorName = "未知"
            Log.i(tag, "Sim卡状态锁定，需要PIN解锁")
        } else if (telephonyManager.simState == TelephonyManager.SIM_STATE_PUK_REQUIRED) {
            //Sim卡状态锁定，需要PUK解锁
            operatorName = "未知"
            Log.i(tag, "Sim卡状态锁定，需要PUK解锁")
        } else if (telephonyManager.simState == TelephonyManager.SIM_STATE_NETWORK_LOCKED) {
            //需要网络PIN码解锁
            operatorName = "未知"
            Log.i(tag, "需要网络PIN码解锁")
        }else {//未知状态
            operatorName = "未知"
        }

         return operatorName
    }

}
