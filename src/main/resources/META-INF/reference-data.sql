INSERT INTO company (id, nam) VALUES (1, 'Together') ON CONFLICT DO NOTHING;
INSERT INTO policy (nam, flexi_time, hrs_per_day, hrs_per_week, invoice_weeks, max_charge, ratio, return_day, sat, sun, up_to_last) VALUES ('NORMAL', '01:00:00', 8, 40, 4, 5, 1, 'N', 'N', 'N', 'N') ON CONFLICT DO NOTHING;
INSERT INTO plant_status (nsuk, descr) VALUES (1, 'Available'), (2, 'On hire'), (3, 'In repair'), (4, 'Awaiting collection') ON CONFLICT DO NOTHING;
INSERT INTO mobile_return_status (id, descr) VALUES (0, 'Received') ON CONFLICT DO NOTHING;
INSERT INTO sigcap_config (id, email_bcc, email_subject_leader, email_body, sign_all_pages, counter_text, delivery_collection_leader, delivery_collection_tail) VALUES (1, 'together@localhost', 'Signed: ', 'Please find your signed document attached.', 0, 'Signed at the counter', 'Signed in the presence of', '') ON CONFLICT DO NOTHING;
INSERT INTO sigcap_config (id, email_bcc, email_subject_leader, email_body, sign_all_pages, counter_text, delivery_collection_leader, delivery_collection_tail) VALUES (2, 'together@localhost', 'Signed document', 'Please find your signed document attached.', 0, 'Signed at the counter', 'Signed in the presence of', '') ON CONFLICT DO NOTHING;
INSERT INTO android_device_type (id, signature_scale_percent, signature_rotation_degrees, signature_absolute_x, signature_absolute_y) VALUES (1, 50, 0, 30, 30) ON CONFLICT DO NOTHING;
INSERT INTO android_device (id, device_name, person_name, depot, mobile, android_device_type_id) VALUES (3, 'COUNTER', 'Counter', 1, 0, 1) ON CONFLICT DO NOTHING;
INSERT INTO gcal_control (id, login_name, passwd, custord_delivery_prefix, custord_collection_prefix, custord_auto_post_collection) VALUES (1, 'together@localhost', 'together', 'Delivery: ', 'Collection: ', 1) ON CONFLICT DO NOTHING;
