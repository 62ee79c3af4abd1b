package app.di

/**
 * First selector in EventListBuilder's compareBy, so events are grouped by category.
 */
object CategoryKey : (FailureGroup) -> FailureCategory {
    override fun invoke(group: FailureGroup): FailureCategory = group.category
}
