package app.calls.usecases

import app.calls.model.SendResult
import app.dispatch.Dispatchers
import call.datasource.CallRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.reactive.asFlow

/**
 * 통화 오류를 서버로 보고하는 Use Case
 */
class ReportError(private val dispatcher: Dispatchers, private val repository: CallRepository) {

    suspend operator fun invoke(errors: String, callId: String): SendResult {
        return repository.reportBug(errors, callId)
            .toFlowable()
            .asFlow()
            .flowOn(dispatcher.io)
            .first()
    }

}
