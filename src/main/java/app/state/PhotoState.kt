/*
 * Holds a selected photo, either per view model or in one global object.
 */
package app.state

class Photo(val photoId: String) // the image's address

class PhotoViewModel {
    var selectedPhoto: Photo? = null
}

object PhotoState {
    var photo: Photo? = null
}
