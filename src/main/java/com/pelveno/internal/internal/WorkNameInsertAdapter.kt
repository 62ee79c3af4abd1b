/*
 * Binds the name and then the work spec id to the insert. With INSERT OR IGNORE, a row that
 * violates a constraint is skipped instead of failing.
 */
package com.pelveno.internal.internal

class WorkNameInsertAdapter : InsertAdapter<WorkNameEntry>() {
    override fun createQuery(): String =
        "INSERT OR IGNORE INTO `WorkName` (`name`,`work_spec_id`) VALUES (?,?)"

    override fun bind(statement: DbStatement, entity: WorkNameEntry) {
        statement.bindText(1, entity.name)
        statement.bindText(2, entity.workSpecId)
    }
}
