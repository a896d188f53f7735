/*
 * Maps the call screen inputs collected in Params into a CallViewState, and turns a SendResult
 * into a user message. All text and icons come from the injected CallResourcesInjector. The
 * recording flag picks both the title and the subtitle.
 */
package app.call.ui2

import app.call.ui.CallViewState
import app.chat.AccountSettings
import app.domain.SendResult
import text.DurationFormatter

class CallStatusFormatter(
    private val resources: CallResourcesInjector,
) {

    data class WarningState(
        val adminMessage: String? = null,
        val warningMessageVisible: Boolean = false,
    )

    /**
     * callRemainingTime reaches DurationFormatter as a Long, and a null facility hides the report
     * button.
     */
    data class Params(
        val facility: AccountSettings?,
        val isRecorded: Boolean,
        val callRemainingTime: Int = 0,
        val callInitiated: Boolean,
        val networkStateVisible: Boolean,
        val networkStatus: Int = 0,
        val warningState: WarningState = WarningState(),
    )

    fun toUiModel(params: Params): CallViewState {
        return CallViewState(
            callRecordingWarningEn = pickTitle(params.isRecorded),
            callRecordingWarningEs = pickSubtitle(params.isRecorded),
            reportButtonVisible = isCallBillable(params.callInitiated, params.facility),
            networkStatusVisible = params.networkStateVisible,
            networkStatusIcon = resources.networkIcon(params.networkStatus),
            remainingTime = formatDuration(params.callRemainingTime),
            warningMessageVisible = params.warningState.warningMessageVisible,
            adminMessageVisible = !params.warningState.adminMessage.isNullOrEmpty(),
            adminMessage = params.warningState.adminMessage.orEmpty(),
        )
    }

    /**
     * The when must stay exhaustive over SendResult, so any new value needs its own message here.
     */
    fun describeResult(result: SendResult): String = when (result) {
        SendResult.ALREADY_SENT -> resources.alreadySentMessage()
        SendResult.SENT -> resources.sentMessage()
        SendResult.NOT_SENT -> resources.notSentMessage()
    }

    private fun formatDuration(time: Int): String {
        return DurationFormatter.format(time.toLong())
    }

    private fun isCallBillable(callInitiated: Boolean, facility: AccountSettings?): Boolean {
        // Both a started call and isErrorReportEnabled being exactly true are required; a null
        // facility or a null flag gives false.
        return callInitiated && facility?.isErrorReportEnabled == true
    }

    private fun pickTitle(isRecorded: Boolean): String =
        if (isRecorded) resources.recordingTitle() else resources.callTitle()

    private fun pickSubtitle(isRecorded: Boolean): String =
        if (isRecorded) resources.recordingSubtitle() else resources.callSubtitle()

}
