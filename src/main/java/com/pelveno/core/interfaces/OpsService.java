/*
 * Library-scoped asynchronous client for the Ops backend. Each method takes a server and a token
 * plus account details, returns nothing, and passes the response to its own callback type.
 * Argument order differs between methods: SaveTender takes accountId, pageName, id, while the card
 * and config calls take account, id, pageName, and CreateSession has no id.
 */
package com.pelveno.core.interfaces;

import androidx.annotation.RestrictTo;

import com.pelveno.core.models.PopsCreateCardRequest;
import com.pelveno.core.models.PopsCreateSessionRequest;
import com.pelveno.core.models.PopsGetCardsRequest;
import com.pelveno.core.models.PopsRemoveCardRequest;
import com.pelveno.core.models.PopsSaveTenderRequest;
import com.pelveno.core.models.PopsUpdateCardRequest;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public interface OpsService {

	void SaveTender(String server, String token, String accountId, String pageName, String id, PopsSaveTenderRequest tenderRequest, TenderCreateCallback callback);

	/**
	 * Takes a plain configId string where the other calls take a request model.
	 */
	void GetConfig(String server, String token, String account, String id, String pageName, String configId, GetConfigCallback callback);

	void GetCards(String server, String token, String account, String id, String pageName, PopsGetCardsRequest cardsRequest, GetCardsCallback callback);

	void CreateCard(String server, String token, String account, String id, String pageName, PopsCreateCardRequest cardRequest, CreateCardCallback callback);

	void UpdateCard(String server, String token, String account, String id, String pageName, PopsUpdateCardRequest cardRequest, UpdateCardCallback callback);

	void RemoveCard(String server, String token, String account, String id, String pageName, PopsRemoveCardRequest removeCardRequest, RemoveCardCallback callback);

	void CreateSession(String server, String token, String account, String pageName, PopsCreateSessionRequest sessionRequest, SessionCreateCallback callback);
}
