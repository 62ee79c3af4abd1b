package com.pelveno.internal.internal

import java.util.UUID

/**
 * Shared base for ID-based holders.
 *
 * Each instance gets a unique random [id] upon creation.
 *
 * @param parent the parent this holder belongs to
 */
sealed class IdentifiedHolder(
    val parent: HolderParent,
) {
    /**
     * Random per instance, so ids differ between holders and are not stable across runs.
     */
    val id: String = UUID.randomUUID().toString()
}
