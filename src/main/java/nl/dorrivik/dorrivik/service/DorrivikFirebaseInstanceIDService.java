/*
 * Firebase instance-ID service that inherits all of its behaviour unchanged.
 */
package nl.dorrivik.dorrivik.service;

import com.google.firebase.iid.FirebaseInstanceIdService;

public class DorrivikFirebaseInstanceIDService extends FirebaseInstanceIdService {
}
