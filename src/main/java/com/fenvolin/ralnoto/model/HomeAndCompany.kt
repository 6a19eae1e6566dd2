/*
 * Pairs two optional CommonlyAddress entries, one for home and one for company.
 */
package com.fenvolin.ralnoto.model

class HomeAndCompany {
    var company: CommonlyAddress? = null
    var home: CommonlyAddress? = null

}
