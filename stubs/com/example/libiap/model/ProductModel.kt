// Stand-in for the billing library's product (com.example.libiap is not served).
package com.example.libiap.model

data class ProductModel(val formattedPrice: String)
