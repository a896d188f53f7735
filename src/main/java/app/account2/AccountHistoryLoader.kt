/*
 * Gets the history from the repository as a Single of ApiResponse holding an ItemList, then passes
 * it through applyAsync.
 */
package app.account2

import app.response.ApiResponse
import app.util2.applyAsync
import io.reactivex.Single
import mivatia.InmateRepository
import model.photo.ItemList

class AccountHistoryLoader(private val accountRepository: InmateRepository) {

    fun loadHistory(): Single<ApiResponse<ItemList>> = accountRepository.getHistory()
        .applyAsync()
}
