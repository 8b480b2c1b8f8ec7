/*
 * Holds two string constants, a production value and a _test value, each joined from six literals
 * that carry embedded newline characters. Because both are const val, the joins are done at
 * compile time. The interface's companion lets callers read them as ClientPublic.client_public_key
 * without an instance.
 */
package com.brivivan.sandlife.activity.model.constant

interface ClientPublic {
    companion object {
        const val client_public_key = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAyIwo8Jq6XiUSY8cMrDfTRb65QaWcPH2h\n" +
                "ITZrei3jgLIdHP3kTQjZueWhp2nQ7H9s6nD99MYSydB4YKZ5qVAoVxuwRE1fnNKOx8M3npIcr/JK\n" +
                "tvCN5TrE1XIUyxWG3F7sPbsafN+7Gwxqh5gT4/u/zq5busBztvXh+/woiqi3EGQ1WO9+P4AtYA6n\n" +
                "r3KoVU7hdO8Aj+6aXMjQQTtDrgH/oiAHkEMJfrQmZ6irdnxzRwQ53D/GzVieAqME/sUMeIBWiy/U\n" +
                "j7d2TVJZkLLlC76lg6AVo/z9Wl26T0wyttxlCzjfZt1naT3B5IIp8k6lYrOdj3SX1gMD3ej0NGnn\n" +
                "rQuuvwIDAQAB"
        /**
         * Same layout as the production value; which of the two is read is left to the caller.
         */
        const val client_public_key_test = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAy06Nc6hNkJVetRauhD9P6WrBlbJWgevQ\n" +
                "sYMkImtCLdBrEP/aMiPXJqZLIcM0B3mEzSluge4yMrGHW6ZYAq972ja3QZpqE0fKlGYFNqxy6j1r\n" +
                "ah1kI9K7N1/Hb9SvgzbxO5+vZfYdUQRxDVgeB0yhsohVD2Ce10h+qe8hf3uKmqzwNAP0ZfaSLenH\n" +
                "dzk6kHzVUqyts3uesHiOw1xDkjzLie7IPdCyw15czKowXGOgiGc9Ip8+HmInhmq3TOEOkhli7AD8\n" +
                "9HwSym79ORBWPVJ5GEi7jyFEQ+XXUu4QutfH9jn5XfUcuVk9O4vPb1VjWeh5geWlmQ5IgLljG3WS\n" +
                "CC9towIDAQAB"
    }
}
