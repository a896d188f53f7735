/*
 * Reports a call's error text to the server through the repository, running the upstream work on
 * the dispatcher's io context and suspending until one result arrives.
 */
package app.calls.usecases

import app.domain.SendResult
import coroutines.dispatchers.Dispatchers
import call.datasource.CallRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.reactive.asFlow

/**
 * 통화 오류를 서버로 보고하는 Use Case
 */
class ReportError(private val dispatcher: Dispatchers, private val repository: CallRepository) {

    suspend operator fun invoke(errors: String, callId: String): SendResult {
        // first() returns the first SendResult, cancels the flow, and throws if the flow completes
        // without emitting.
        return repository.reportError(errors, callId)
            .toFlowable()
            .asFlow()
            .flowOn(dispatcher.io)
            .first()
    }

}
