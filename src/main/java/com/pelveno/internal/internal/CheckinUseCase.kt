/*
 * Callable wrapper that forwards a device ID check-in to the repository.
 */
package com.pelveno.internal.internal

class CheckinUseCase(
    private val checkinRepository: CheckinRepository
) {
    suspend operator fun invoke(deviceId: String) = checkinRepository.checkin(deviceId)
}
