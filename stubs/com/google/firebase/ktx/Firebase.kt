// Stand-in for Firebase's ktx entry object `Firebase`.
package com.google.firebase.ktx

object Firebase
