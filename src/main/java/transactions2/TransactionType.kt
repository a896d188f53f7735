/*
 * Direction of a transaction row: money in (Deposit) or out (Expense).
 */
package transactions2

enum class TransactionType {
    Deposit, Expense
}
