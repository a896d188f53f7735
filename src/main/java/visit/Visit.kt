package visit

/**
 * The visit under the name that the visit screens and home use: the model that VisitDao stores.
 */
typealias Visit = model.photo.Visit
