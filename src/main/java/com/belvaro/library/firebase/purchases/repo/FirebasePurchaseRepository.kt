/*
 * Verifies Google Play purchases through a Firebase cloud function and stores the verified results
 * locally. redeemUserPurchases fetches subscription and in-app purchases from
 * GooglePlayPurchaseRepository and sends each one through importGooglePlayPurchaseToFirebase. It
 * saves the returned models and imports the chosen pro and power-pack purchases a second time with
 * analytics. It then syncs with the backend, copies renewal flags onto stored purchases and
 * refreshes FeatureRepository. Without a pro subscription, it points settings at SL5x5 and
 * degrades that program definition after saving a backup.
 */
package com.belvaro.library.firebase.purchases.repo

import android.util.Log
import com.android.billingclient.api.Purchase
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase
import com.google.firebase.ktx.app
import com.google.gson.JsonObject
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.belvaro.lib.analytics.api.AnalyticsRepo
import com.belvaro.lib.core.api.db.DatabaseRepository
import com.belvaro.lib.core.temp.data.RemoteDataRepository
import com.belvaro.lib.core.temp.data.model.purchase.Purchase as PurchaseModel
import com.belvaro.lib.core.temp.data.model.purchase.PurchaseType
import com.belvaro.lib.core.temp.data.model.purchase.SubscriptionDuration
import com.belvaro.lib.core.temp.data.model.purchase.skuToPurchaseType
import com.belvaro.lib.core.temp.data.model.purchase.skuToSubscriptionDuration
import com.belvaro.lib.core.temp.data.sync.DataSyncRepository
import com.belvaro.lib.core.temp.feature.FeatureRepository
import com.belvaro.library.firebase.parse.firebaseAuthorizationHeader
import com.belvaro.library.firebase.purchases.repo.utils.backup
import com.belvaro.library.firebase.purchases.repo.utils.degradeToDefault
import com.belvaro.library.firebase.purchases.repo.utils.migrateDefaultProgramDefinition
import com.belvaro.library.firebase.purchases.repo.utils.needsDegrading
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * The two public redeem methods switch to Dispatchers.IO themselves, because the import helper
 * makes a blocking HTTP call.
 */
class FirebasePurchaseRepository(
    private val googlePlayPurchaseRepository: GooglePlayPurchaseRepository,
    private val databaseRepository: DatabaseRepository,
    private val remoteDataRepository: RemoteDataRepository,
    private val syncRepository: DataSyncRepository,
    private val featureRepository: FeatureRepository,
    private val analyticsRepo: AnalyticsRepo,
) {

  /**
   * Built once per repository instance and used to turn the function's JSON response into a
   * purchase model.
   */
  private val purchasesMoshiAdapter: JsonAdapter<PurchaseModel> =
      Moshi.Builder().build().adapter(PurchaseModel::class.java)

  // Firebase function caller
  @Suppress("BlockingMethodInNonBlockingContext")
  private suspend fun importGooglePlayPurchaseToFirebase(googlePlayPurchase: Purchase): PurchaseModel? {
    // The function URL comes from the Firebase project id; with no project id configured, the
    // method returns null before any network work.
    val url =
        "https://us-central1-${
          Firebase.app.options.projectId
              ?: return null
        }.cloudfunctions.net/app" + "/parseAndroidPurchaseToken"
    // Only the first SKU of the Play purchase is sent; the elvis covers a null element, not an
    // empty list.
    val skuLabel = googlePlayPurchase.skus.first() ?: return null
    // The user token is optional: a failure to fetch it is only logged
    val firebaseUserToken =
        try {
          // Passing true forces a token refresh; with no signed-in user the token is simply null
          // and the "token" property is omitted.
          Firebase.auth.currentUser?.getIdToken(true)?.await()?.token
        } catch (e: Exception) {
          Log.e("ImportGooglePlayPurchase", "Token could not be retrieved.")
          null
        }
    val json =
        JsonObject().apply {
          addProperty("receipt", googlePlayPurchase.purchaseToken)
          addProperty("sku", skuLabel)
          // A SKU with no known purchase type is sent with an empty "what" value.
          addProperty("what", skuToPurchaseType(skuLabel)?.name ?: "")
          firebaseUserToken?.let { addProperty("token", it) }
        }
    // A new client is created on every call.
    val client = OkHttpClient()
    val mediaType = "application/json; charset=utf-8".toMediaType()
    val requestBody = json.toString().toRequestBody(mediaType)
    val request =
        Request.Builder()
            .url(url)
            // The firebase function requires the authorization header
            .header("Authorization", firebaseAuthorizationHeader)
            .post(requestBody)
            .build()
    val response =
        try {
          // Transport failures are reported to analytics with the exception message, and the
          // method returns null without acknowledging the purchase.
          client.newCall(request).execute()
        } catch (e: Exception) {
          analyticsRepo.logFirebasePurchaseImportFailed(skuLabel, e.message ?: "Unknown exception")
          return null
        }
    return try {
      // use closes the response on every path, including exceptions thrown inside the block.
      response.use {
        if (response.isSuccessful) {
          Log.i(LOG_TAG, "Purchase verification successful for receipt: ${googlePlayPurchase.purchaseToken}")
          // Acknowledgement happens before parsing, so a purchase can be acknowledged even when
          // the body below fails to parse and null is returned.
          googlePlayPurchaseRepository.acknowledgePurchase(googlePlayPurchase)
          // At most 2048 bytes are read. A longer body gives Moshi truncated JSON, and the
          // resulting exception lands in the outer catch.
          purchasesMoshiAdapter.fromJson(response.peekBody(2048L).string()).also {
            Log.i(LOG_TAG, "Purchase verification result: $it")
          }
        } else {
          Log.e(LOG_TAG, "Purchase verification failed for receipt: ${googlePlayPurchase.purchaseToken}: ${response.message}")
          analyticsRepo.logFirebasePurchaseImportFailed(skuLabel, response.message)
          null
        }
      }
    } catch (e: Exception) {
      // Catches exceptions from acknowledgement, body reading and parsing alike.
      analyticsRepo.logFirebasePurchaseImportFailed(skuLabel, e.message ?: "Unknown exception")
      null
    }
  }

  /**
   * Pushes the stored purchases into FeatureRepository before returning them, so feature checks
   * reflect the database.
   */
  suspend fun getUserPurchases(): List<PurchaseModel> {
    val purchases = databaseRepository.getAllPurchases()
    featureRepository.update(purchases)
    return purchases
  }

  /**
   * Returns true only when a lifetime purchase is stored and the last subscription that verified
   * successfully is auto-renewing. Each subscription is imported, and so acknowledged, as a side
   * effect. A null subscription list gives false.
   */
  suspend fun isSubscriptionActiveWhileLifetimeIsPurchased(): Boolean {
    return withContext(Dispatchers.IO) {
      var isNew = false
      databaseRepository.getAllPurchases().any { skuToSubscriptionDuration(it.sku) === SubscriptionDuration.LIFETIME }
        .also { lifetimePurchased ->
          googlePlayPurchaseRepository.getSubscriptionPurchases()
            ?.forEach {
              if (importGooglePlayPurchaseToFirebase(it) != null) {
                // Later successes overwrite earlier ones. For example, a renewing subscription
                // followed by a non-renewing one gives false.
                isNew = it.isAutoRenewing
              }
            }
            ?: return@withContext false
          return@withContext isNew && lifetimePurchased
        }
    }
  }

  suspend fun redeemUserPurchases(): List<PurchaseModel>? {
    return withContext(Dispatchers.IO) {

      // Fetch purchases from google play
      val validatedPurchases = mutableMapOf<PurchaseModel, Purchase>()
      // Either list may be null, and a null list is simply skipped.
      val unvalidatedSubscriptionPurchases = googlePlayPurchaseRepository.getSubscriptionPurchases()
      val unvalidatedInAppPurchases = googlePlayPurchaseRepository.getInAppPurchases()
      // Verify receipts and get purchase expiry times
      unvalidatedSubscriptionPurchases?.forEach {
        // The map key is the verified model with isRenewing taken from Play. Equal models collapse
        // into one entry, and the last Play purchase wins.
        importGooglePlayPurchaseToFirebase(it)?.let { pro ->
          validatedPurchases[
            pro.copy(
              isRenewing = it.isAutoRenewing,
            ),
          ] = it
        }
      }
      // In-app lifetime purchases are stored as renewing even though Play does not report them as
      // auto-renewing.
      unvalidatedInAppPurchases?.forEach { googlePlayPurchase ->
        importGooglePlayPurchaseToFirebase(googlePlayPurchase)?.let { purchaseModel ->
          validatedPurchases[
            purchaseModel.copy(
              isRenewing = googlePlayPurchase.isAutoRenewing ||
                skuToSubscriptionDuration(purchaseModel.sku) === SubscriptionDuration.LIFETIME,
            ),
          ] = googlePlayPurchase
        }
      }

      // Insert new purchases
      databaseRepository.insertOrUpdatePurchases(validatedPurchases.keys.toList())

      // Picks the pro purchase that lasts longest. Lifetime ranks as Long.MAX_VALUE and a missing
      // expiry as Long.MIN_VALUE, so expiries 3000 and 5000 pick 5000, but any lifetime wins.
      validatedPurchases
        .keys
        .filter { it.what == PurchaseType.SLPRO }
        .maxByOrNull {
          if (skuToSubscriptionDuration(it.sku) == SubscriptionDuration.LIFETIME) {
            Long.MAX_VALUE
          } else {
            it.expires ?: Long.MIN_VALUE
          }
        }?.let {
          // Import the most up-to-date pro purchase again
          validatedPurchases[it]?.let { googlePlayPurchase ->
            importGooglePlayPurchaseToFirebase(googlePlayPurchase)
            // Log analytics event for online purchase validation result
            analyticsRepo.logSubscriptionPurchasesValidation(
              validatedPurchases.keys.map { it.toString() },
              googlePlayPurchase.toString(),
            )
          }
        }
      // Import the SL Power Pack purchase again and log the validation result
      validatedPurchases.keys.firstOrNull { skuToPurchaseType(it.sku) == PurchaseType.POWERPACK }?.let {
        // Unlike the pro choice, this selects by SKU-derived type and takes the first match. The
        // re-import result is discarded; only its side effects and the analytics event matter.
        validatedPurchases[it]?.let { googlePlayPurchase ->
          importGooglePlayPurchaseToFirebase(googlePlayPurchase)
          analyticsRepo.logInAppPurchasesValidation(
            validatedPurchases.keys.map { it.toString() },
            googlePlayPurchase.toString(),
          )
        }
      }
      // Sync purchases with the backend
      try {
        // Runs after the local insert so the sync sees the newly verified purchases; any exception
        // is swallowed and redeeming continues.
        syncRepository.syncPurchases(databaseRepository, remoteDataRepository)
      } catch (e: Exception) {
        // Sync failures are ignored
      }

      // Copy the renewal state of validated purchases to stored purchases with the same receipt
      databaseRepository.getAllPurchases().mapNotNull { purchase ->
        validatedPurchases.keys.find { it.receipt == purchase.receipt }?.let {
          // Only stored purchases whose receipt matches a verified one are rewritten; others stay
          // as they are.
          purchase.copy(isRenewing = it.isRenewing)
        }
      }.also {
        // getUserPurchases must run after this write so FeatureRepository sees the updated renewal
        // flags before hasProSubscription is checked.
        databaseRepository.insertOrUpdatePurchases(it)

        // Update feature repository
        val purchases = getUserPurchases()

        // The downgrade path depends on the feature state refreshed just above.
        if (!featureRepository.hasProSubscription()) {
          migrateDefaultProgramDefinition(databaseRepository)
          var settings = databaseRepository.getSettings()
          databaseRepository.getAllProgramDefinitions()
          // With no stored settings, the program switch is skipped, but the definition may still
          // be degraded below.
          if (settings != null) {
            settings.workoutProgram = "SL5x5"
            // dirty marks the settings as changed locally.
            settings.dirty = true
            databaseRepository.insertOrUpdateSettings(settings)
          }
          // Loaded before the lookup because degradeToDefault needs the exercise list.
          val exercises = databaseRepository.getAllExercises()
          // Only the definition with id SL5x5 is checked. Its backup is written before the
          // degraded version replaces it.
          databaseRepository.getAllProgramDefinitions().firstOrNull { it.id == "SL5x5" }?.let { programDefinition ->
            if (programDefinition.needsDegrading(featureRepository.hasPowerPack())) {
              // Make back up of programDefinition
              val backupProgramDefinition = programDefinition.backup()
              // Save backup to database
              databaseRepository.insertOrUpdateProgramDefinition(backupProgramDefinition)
              // Degrade program and save
              databaseRepository.insertOrUpdateProgramDefinition(
                programDefinition.degradeToDefault(
                  featureRepository.hasPowerPack(),
                  exercises,
                ),
              )
            }
          }
        }
        // Returns the purchases read before the SL5x5 changes.
        return@withContext purchases
      }
    }
  }


  companion object {
    /**
     * Tag for the verification success and failure logs.
     */
    private const val LOG_TAG = "FBPurchaseRepository"
  }
}
