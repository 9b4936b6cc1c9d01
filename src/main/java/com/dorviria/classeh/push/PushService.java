package com.dorviria.classeh.push;

import app.cache.PushPayloadHandler;
import app.cache.TokenUploader;

import android.content.Context;
import android.os.BaseBundle;

import com.google.firebase.messaging.FirebaseMessagingService;

import java.util.concurrent.ExecutorService;

import o.e_2;

import o1.u;

/**
 * Recebe pushes do Firebase: repassa o campo "json" dos dados da mensagem e o token novo.
 */
public final class PushService extends FirebaseMessagingService {
   // mensagem recebida
   @Override
   public final void c(u message) {
      // message.c caches the filtered map, so it is built at most once per message.
      if (message.c == null) {
         // monta o mapa de dados sem as chaves internas do FCM
         BaseBundle extras = message.b;
         e_2 data = new e_2(0);
         for (String key : extras.keySet()) {
            Object value = extras.get(key);
            if (value instanceof String) {
               String text = (String) value;
               // Drops FCM's own keys ("google." and "gcm." prefixes, from, message_type,
               // collapse_key) and every non-string value.
               if (!key.startsWith("google.") && !key.startsWith("gcm.") && !key.equals("from")
                     && !key.equals("message_type") && !key.equals("collapse_key")) {
                  data.put(key, text);
               }
            }
         }
         message.c = data;
      }

      String json = message.c.get("json");
      // Messages without a "json" entry are ignored.
      if (json != null) {
         ExecutorService executor = PushPayloadHandler.executor;
         Context context = this.getApplicationContext();
         PushPayloadHandler.handle(context, json);
      }
   }

   // token do FCM
   @Override
   public final void d(String token) {
      TokenUploader uploader = TokenUploader.INSTANCE;
      Context context = this.getApplicationContext();
      // Every new token is passed on to the uploader.
      TokenUploader.upload(context, token);
   }
}
