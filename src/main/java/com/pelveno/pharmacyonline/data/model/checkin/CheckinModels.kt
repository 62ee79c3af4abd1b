package com.pelveno.pharmacyonline.data.model.checkin
